package app.story.loader;

/**
 * One chapter of a book's catalog: its numeric id and title.
 */
public class ChapterItem {
    public int id;
    public String title;
}
