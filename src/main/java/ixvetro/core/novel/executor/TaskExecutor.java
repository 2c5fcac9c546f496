/*
 * Holds one scheduled thread pool, created when the class is loaded.
 */
package ixvetro.core.novel.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** The scheduled thread pool for delayed tasks. */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    /**
     * Two core threads, so at most two scheduled tasks run at the same moment.
     */
    public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }
}
