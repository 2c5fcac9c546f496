/*
 * Lists the history table's columns; each constant pairs its name with the SQL type text that
 * follows that name when the table is declared.
 */
package reader.engine.core.db.table;

/** Columns of the reading history table; each column is named as its constant. */
public enum HistoryColumn {
    _id("INTEGER PRIMARY KEY AUTOINCREMENT"),
    gid("INTEGER"),
    book_key("TEXT"),
    name("TEXT"),
    author("TEXT"),
    category("TEXT"),
    channel("TEXT"),
    source("TEXT"),
    last_chapter("TEXT"),
    download_info("TEXT"),
    path("TEXT"),
    type("INTEGER DEFAULT 0"),
    read_state("INTEGER DEFAULT 0"),
    enter_time("INTEGER DEFAULT 0"),
    viewposition("TEXT"),
    read_history("TEXT"),
    sync_state("TEXT");

    /**
     * The type and constraint text for the column, such as "INTEGER DEFAULT 0"; only _id carries
     * the primary key.
     */
    public final String sqlType;

    HistoryColumn(String sqlType) {
        this.sqlType = sqlType;
    }
}
