/*
 * Holds the chapter titles of one part of a book, read by index.
 */
package app.reader.chapter;

import java.util.List;

/**
 * Chapter titles of one part of a book, in reading order.
 */
public class BookDirectory {
    /**
     * The list passed in is held as given, so changes to it later show up here.
     */
    private final List<String> titles;

    public BookDirectory(List<String> titles) {
        this.titles = titles;
    }

    public int getChapterCount() {
        return titles.size();
    }

    public String getChapterTitle(int index) {
        // An index outside 0..count-1 throws IndexOutOfBoundsException.
        return titles.get(index);
    }
}
