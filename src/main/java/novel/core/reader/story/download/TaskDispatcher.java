/*
 * Shared synchronized list of ChapterTask objects: callers add a batch, find it by book and batch
 * id, and each task removes itself when its run ends.
 */
package novel.core.reader.story.download;

import java.util.ArrayList;
import java.util.List;

/** The preload batches not finished yet, by book and batch (the chapter index that asked for them). */
public final class TaskDispatcher {
    public static final TaskDispatcher INSTANCE = new TaskDispatcher();
    private final List<ChapterTask> tasks = new ArrayList<>();

    public synchronized ChapterTask find(String bookId, int batchId) {
        for (ChapterTask task : tasks) {
            if (task.batchId == batchId && task.bookId != null && task.bookId.equals(bookId)) {
                return task;
            }
        }
        return null;
    }

    public synchronized void add(ChapterTask task) {
        // ChapterTask doesn't override equals, so only the same object is kept out; two tasks for
        // one batch can both be listed, and find returns the earlier one.
        if (!tasks.contains(task)) {
            tasks.add(task);
        }
    }

    public synchronized void remove(ChapterTask task) {
        tasks.remove(task);
    }
}
