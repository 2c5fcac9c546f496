/*
 * Each call starts a new named thread; nothing pools, reuses or joins them.
 */
package novel.core.reader.util.runtime.thread;

/** Runs the reader's work off the main thread, on a named thread of the given priority. */
public final class AppUtils {
    public static void runInBackground(Runnable task, String name, int priority) {
        Thread thread = new Thread(task, name);
        // Clamped because setPriority throws outside the Thread range; for example, 15 becomes 10
        // and 0 becomes 1.
        thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
        thread.start();
    }
}
