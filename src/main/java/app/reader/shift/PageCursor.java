/*
 * A mutable holder. copyFrom replaces the offset string without parsing or checking its format.
 */
package app.reader.shift;

/** Where a page of the scrolling view starts in the book: the offset "chapter:paragraph:char". */
public class PageCursor {
    public String position;

    public void copyFrom(String position) {
        this.position = position;
    }
}
