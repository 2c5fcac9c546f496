/*
 * A main-looper Handler that posts a RepeatingTask wrapping the caller's task. start stops any
 * earlier task first; stop clears the running flag and removes the pending post.
 */
package app.speech.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs a task on the main looper every interval milliseconds from start until stop.
 */
public class CountdownTimer extends Handler {

    public final long interval;
    /**
     * Atomic, so a check from another thread sees a stop at once.
     */
    public final AtomicBoolean isRunning = new AtomicBoolean();
    public Runnable pendingTask;

    public CountdownTimer(long interval) {
        super(Looper.getMainLooper());
        this.interval = interval;
    }

    /** Starts ticking the task, in place of any task ticking before. */
    public void start(Runnable task) {
        // Removes the old task's pending post before replacing it.
        stop();
        isRunning.set(true);
        pendingTask = new RepeatingTask(this, task);
        // Posted rather than run, so the first tick happens on the main thread even when start is
        // called from another thread.
        post(pendingTask);
    }

    public void stop() {
        isRunning.set(false);
        if (pendingTask != null) {
            removeCallbacks(pendingTask);
            pendingTask = null;
        }
    }
}
