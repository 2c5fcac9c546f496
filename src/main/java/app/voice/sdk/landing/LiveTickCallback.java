/*
 * Each run asks the live page activity to flush its comment queue. run does not repost itself, so
 * any repeated scheduling is up to whoever posts it.
 */
package app.voice.sdk.landing;

import com.meltara.speech.base.LiveVideoPageActivity;

/**
 * The live page's tick: shows the next queued comment and updates the reward countdown.
 */
public class LiveTickCallback implements Runnable {

    public final LiveVideoPageActivity activity;

    public LiveTickCallback(LiveVideoPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.flushCommentQueue();
    }
}
