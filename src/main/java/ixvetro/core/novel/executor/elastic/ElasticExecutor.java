/*
 * Posts each task to the one handler thread, which it starts on first use, so tasks run one at a
 * time, in the order their delays expire. Before each task the thread takes the task's name and a
 * priority derived from it.
 */
package ixvetro.core.novel.executor.elastic;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * Runs named tasks after a delay on a background thread; priority 0 is the most urgent, 3 the least
 * (the thread's priority follows the task's while it runs).
 */
public final class ElasticExecutor {
    private static ElasticExecutor instance;

    private final Handler handler;

    private ElasticExecutor() {
        HandlerThread thread = new HandlerThread("elastic_executor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Created lazily under the class lock, so the thread is started once even with concurrent
     * first calls.
     */
    public static synchronized ElasticExecutor getInstance() {
        if (instance == null) {
            instance = new ElasticExecutor();
        }
        return instance;
    }

    public void postDelayed(final Runnable task, final String name, final int priority, long delayMillis) {
        // Negative delays are clamped to 0, which runs the task as soon as the thread is free.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName(name);
                // THREAD_PRIORITY_BACKGROUND is 10, so priority 0 gives 7 and 3 gives 10; the name
                // and priority remain on the shared thread until the next task sets its own.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND - 3 + priority);
                task.run();
            }
        }, Math.max(0, delayMillis));
    }
}
