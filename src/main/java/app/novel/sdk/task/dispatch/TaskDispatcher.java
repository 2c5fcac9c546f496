/*
 * Runs the free listening check on a new worker thread, then posts the matching callback to the
 * main thread.
 */
package app.novel.sdk.task.dispatch;

import android.os.Handler;
import android.os.Looper;

import app.novel.sdk.reader.ui.support.TtsPlaybackHolder;

/**
 * Grants the free listening on offer off the UI thread and tells the outcome back on it: success
 * when there is free listening with time in it, failure otherwise.
 */
public final class TaskDispatcher {
    public static final TaskDispatcher instance = new TaskDispatcher();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Each call starts its own thread; two quick submits run two checks and post two callbacks.
     */
    public void submit(Runnable onSuccess, Runnable onFailure) {
        new Thread(() -> {
            // A missing offer or one with 0 minutes both count as failure.
            boolean granted = TtsPlaybackHolder.trialInfo != null && TtsPlaybackHolder.trialInfo.minutes > 0;
            main.post(granted ? onSuccess : onFailure);
        }, "tts-free").start();
    }
}
