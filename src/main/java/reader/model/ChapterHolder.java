/*
 * Wraps one catalog ChapterData so a list can hand it out.
 */
package reader.model;

import bookstore.data.book.catalog.ChapterData;

public class ChapterHolder {
    public ChapterData chapter;

    public ChapterHolder(ChapterData data) {
        chapter = data;
    }
}
