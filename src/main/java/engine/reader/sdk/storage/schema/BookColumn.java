/*
 * Each constant pairs a column name, the constant's own name, with its SQL type and default in
 * type, in declaration order.
 */
package engine.reader.sdk.storage.schema;

/** Columns of the book shelf table; each column is named as its constant. */
public enum BookColumn {
    _id("INTEGER PRIMARY KEY AUTOINCREMENT"),
    gid("INTEGER"),
    txtid("TEXT"),
    /**
     * Rows inserted without a download id read -1, the same value ShelfBookRecord.downloadId
     * starts with.
     */
    download_id("INTEGER DEFAULT -1"),
    booktype("INTEGER"),
    read_mode("INTEGER DEFAULT 0"),
    extra_info("TEXT"),
    read_progress("TEXT"),
    read_position("TEXT"),
    current_chapter("TEXT"),
    chapter_type("INTEGER DEFAULT 0"),
    chapter_progress("REAL DEFAULT 0"),
    chapter_id("TEXT"),
    book_name("TEXT"),
    author("TEXT"),
    cover_url("TEXT"),
    last_chapter("TEXT"),
    source_type("INTEGER DEFAULT 1"),
    shelf_flag("INTEGER DEFAULT 0"),
    book_id("INTEGER DEFAULT 0"),
    file_path("TEXT"),
    download_status("INTEGER DEFAULT 0");

    public final String type;

    BookColumn(String type) {
        this.type = type;
    }
}
