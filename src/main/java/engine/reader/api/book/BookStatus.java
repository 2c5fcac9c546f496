/*
 * Holds no data: each of the three states is a bare constant compared by identity.
 */
package engine.reader.api.book;

/**
 * State of a book in the reader: a page to read, a paid chapter that needs sign-in first, or a paid
 * chapter to buy (the pay preview takes the page then).
 */
public enum BookStatus {
    STATUS_NORMAL,
    STATUS_NOT_LOGIN,
    STATUS_NOT_PAID
}
