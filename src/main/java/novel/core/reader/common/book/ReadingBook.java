package novel.core.reader.common.book;

/** The book open in the reader: its text id. */
public class ReadingBook {
    public String txtId;
}
