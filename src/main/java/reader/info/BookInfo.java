package reader.info;

/**
 * A book as the reader hands it to its host: id, name and local file.
 */
public class BookInfo {
    public String bookId;
    public String name;
    public String filePath;
    /** The book's details as JSON (author, cover_image_url, last_update_time). */
    public String extraInfo;

    public BookInfo() {
    }

    public BookInfo(String bookId, String name, String filePath) {
        this.bookId = bookId;
        this.name = name;
        this.filePath = filePath;
    }
}
