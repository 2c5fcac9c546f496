/*
 * Adds one reading span of a book to the pending read time kept in ReaderConfig, on whatever
 * thread runs it. It locks the config, so it serializes with other code that locks the same
 * object. Empty or negative spans change nothing.
 */
package app.novel.readflow;

/** Counts a reading span of the open book into the time the active span will upload; outside a span it counts nothing. */
public class AddReadFlowTask implements Runnable {
    public final ReaderConfig config;
    public final long bookId;
    public final long duration;

    public AddReadFlowTask(ReaderConfig config, long bookId, long duration) {
        this.config = config;
        this.bookId = bookId;
        this.duration = duration;
    }

    @Override
    public void run() {
        synchronized (config) {
            // A zero or negative duration is ignored as well as an inactive flow.
            if (!ReaderConfig.isFlowActive(config) || duration <= 0) {
                return;
            }
            // The last task to run sets the book, so the pending time is tied to the most recent
            // book.
            ReaderConfig.setBookId(config, bookId);
            long pending = ReaderConfig.getPendingReadTime(config) + duration;
            // Capped at maxFlowSeconds. For example, 90 pending plus 30 stores 120, unless the cap
            // is smaller, in which case the cap is stored.
            ReaderConfig.setPendingReadTime(config, Math.min(pending, ReaderConfig.maxFlowSeconds));
        }
    }
}
