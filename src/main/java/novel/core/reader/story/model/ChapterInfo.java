package novel.core.reader.story.model;

/** A shelf book's record as the progress update reads it: book type, extra info and read mode. */
public class ChapterInfo {
    public int bookType;
    public String extraInfo;
    public int readMode;
}
