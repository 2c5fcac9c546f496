/*
 * Immutable event. PayEventListener acts on it only when paid is true and bookId matches its
 * page's book.
 */
package sdk.core.novel.module.event;

/** A purchase of a book's chapters ended: paid or not. */
public class PayEvent {
    public final String bookId;
    public final boolean paid;

    public PayEvent(String bookId, boolean paid) {
        this.bookId = bookId;
        this.paid = paid;
    }
}
