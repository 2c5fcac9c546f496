package engine.reader.api.book;

/**
 * State of a book in the reader.
 */
public enum BookStatus {
    STATUS_NORMAL
}
