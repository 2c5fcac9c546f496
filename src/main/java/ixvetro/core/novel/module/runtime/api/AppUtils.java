/*
 * Holds one EventReporter for the whole process, so every caller shares its StatService, and
 * forwards tasks to the ElasticExecutor singleton.
 */
package ixvetro.core.novel.module.runtime.api;

import ixvetro.core.novel.executor.elastic.ElasticExecutor;
import ixvetro.core.novel.platform.stat.EventReporter;

/** The novel part's statistics reporter and background tasks. */
public final class AppUtils {
    private static final EventReporter REPORTER = new EventReporter();

    private AppUtils() {
    }

    public static EventReporter getEventReporter() {
        return REPORTER;
    }

    /** Runs a task now on the background executor, under its name and priority (0..3). */
    public static void runTask(Runnable task, String name, int priority) {
        // A delay of 0 makes postDelayed queue the task at once.
        ElasticExecutor.getInstance().postDelayed(task, name, priority, 0);
    }
}
