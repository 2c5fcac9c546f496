/*
 * Hands the task to AppUtils.runInBackground at minimum thread priority, named by its batch id,
 * e.g. "novel_preload_7".
 */
package novel.core.reader.story.download;

import novel.core.reader.util.runtime.thread.AppUtils;

/** Runs a preload batch in the background. */
public final class TaskQueue {
    private TaskQueue() {
    }

    public static void start(ChapterTask task) {
        AppUtils.runInBackground(task, "novel_preload_" + task.batchId, Thread.MIN_PRIORITY);
    }
}
