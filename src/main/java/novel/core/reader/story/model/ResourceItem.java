package novel.core.reader.story.model;

/** One chapter resource of a book's list: its word count and size. */
public class ResourceItem {
    public long wordCount;
    public long size;

    public long getWordCount() {
        return wordCount;
    }

    public long getSize() {
        return size;
    }
}
