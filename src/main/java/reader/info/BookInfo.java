package reader.info;

/**
 * A book as the reader hands it to its host: id, name and local file.
 */
public class BookInfo {
    public String bookId;
    public String name;
    public String filePath;

    public BookInfo(String bookId, String name, String filePath) {
        this.bookId = bookId;
        this.name = name;
        this.filePath = filePath;
    }
}
