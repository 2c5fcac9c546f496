/*
 * Updates shelf rows of BookDbManager.TABLE when run: the constructor captures the progress values
 * and the row filter, and run() writes them on whichever thread executes it, once per call.
 */
package novel.core.reader.business.base.db;

/** Writes a book's read progress, position and chapter title to the shelf rows the selection picks. */
public class GidProgressUpdater implements Runnable {
    public final BookDbManager manager;
    public final String progress;
    public final String position;
    public final String chapterTitle;
    public final String selection;
    /**
     * Bound in order to the ? placeholders of selection.
     */
    public final String[] selectionArgs;

    public GidProgressUpdater(BookDbManager manager, String progress, String position, String chapterTitle,
            String selection, String[] selectionArgs) {
        this.manager = manager;
        this.progress = progress;
        this.position = position;
        this.chapterTitle = chapterTitle;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public void run() {
        // The count of changed rows that update returns is dropped; a null selection matches every
        // row of the table, as SQLiteDatabase.update does with no WHERE clause.
        manager.getWritableDatabase().update(BookDbManager.TABLE,
                BookDbManager.progressValues(progress, position, chapterTitle), selection, selectionArgs);
    }
}
