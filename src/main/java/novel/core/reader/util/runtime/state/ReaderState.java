/*
 * One shared instance holding one flag. The flag is volatile, so a write on one thread is seen by
 * reads on other threads without locking.
 */
package novel.core.reader.util.runtime.state;

/** The reader's state the content loader consults: whether a stale chapter's answer is still to be used. */
public final class ReaderState {
    private static final ReaderState INSTANCE = new ReaderState();
    public volatile boolean ignoreStatus;

    public static ReaderState getInstance() {
        return INSTANCE;
    }
}
