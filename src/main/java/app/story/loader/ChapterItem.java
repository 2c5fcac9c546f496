/*
 * A plain mutable record with public fields; end can also be set through setEnd, and nothing keeps
 * start, end and size consistent with each other.
 */
package app.story.loader;

/**
 * One chapter of a book's catalog: its numeric id and title; in a local text book also its place in the index and
 * where it lies in the text (start and end offsets and size, in characters).
 */
public class ChapterItem {
    public int id;
    public String title;
    public int index;
    public int start;
    public int end;
    public int size;

    public void setEnd(int end) {
        this.end = end;
    }
}
