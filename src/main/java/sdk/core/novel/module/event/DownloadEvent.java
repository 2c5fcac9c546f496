/*
 * Immutable event pairing a book id with its progress, so a listener can tell which book the
 * progress belongs to.
 */
package sdk.core.novel.module.event;

/** A chapter download of a book moved on: the percentage of its chapters done. */
public class DownloadEvent {
    public final String bookId;
    public final int progress;

    public DownloadEvent(String bookId, int progress) {
        this.bookId = bookId;
        this.progress = progress;
    }
}
