/*
 * Meant to be run through StoryDataManager.runTask on the shelf database's thread; the delete goes
 * straight to BookDbManager's table.
 */
package sdk.core.novel.discovery.shelf.download;

import novel.core.reader.business.base.db.BookDbManager;

/** Deletes the shelf rows that the selection (with its arguments) matches. */
public class DeleteRecordAction implements Runnable {
    public final StoryDataManager manager;
    public final String selection;
    public final String[] selectionArgs;

    public DeleteRecordAction(StoryDataManager manager, String selection, String[] selectionArgs) {
        this.manager = manager;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public void run() {
        BookDbManager db = BookDbManager.getInstance();
        // The changed flag is set only when at least one row went, so a selection matching nothing
        // leaves the flag as it was.
        if (db.getWritableDatabase().delete(BookDbManager.TABLE, selection, selectionArgs) > 0) {
            db.changed = true;
        }
    }
}
