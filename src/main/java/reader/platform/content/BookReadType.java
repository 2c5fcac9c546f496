package reader.platform.content;

/**
 * How a book's text is read; a local plain-text file is PLAIN_OFFLINE.
 */
public enum BookReadType {
    PLAIN_OFFLINE
}
