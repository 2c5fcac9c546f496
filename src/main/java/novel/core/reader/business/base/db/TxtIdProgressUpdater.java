/*
 * Adds no behaviour to GidProgressUpdater: run() issues the same update, and the selection passed
 * in decides the rows, here those matched by text id.
 */
package novel.core.reader.business.base.db;

/** The progress write of a local text book, whose rows the selection picks by text id. */
public class TxtIdProgressUpdater extends GidProgressUpdater {
    public TxtIdProgressUpdater(BookDbManager manager, String progress, String position, String chapterTitle,
            String selection, String[] selectionArgs) {
        super(manager, progress, position, chapterTitle, selection, selectionArgs);
    }
}
