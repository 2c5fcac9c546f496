/*
 * Runs the current task on the main thread at a fixed rate. A single background scheduler fires
 * every interval, in milliseconds, after a 100 ms initial delay. Each firing posts the task to a
 * main-looper Handler.
 */
package app.speech.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TimerScheduler {
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture future = null;
    public Runnable task = null;
    public Handler handler = new Handler(Looper.getMainLooper());

    private void runTask() {
        handler.post(this.task);
    }

    public void start(long internal) {
        // Stopping first keeps at most one schedule active.
        stop();
        if (executor != null && !executor.isShutdown()) {
            future = executor.scheduleAtFixedRate(
                    () -> runTask(),
                    //延迟 100 毫秒后开始执行
                    100L,
                    internal,
                    TimeUnit.MILLISECONDS);
        }
    }

    public void stop() {
        if (future != null) {
            // Passing false lets a firing already in progress finish, and a task already posted to
            // the handler still runs.
            future.cancel(false);
        }
    }
}
