/*
 * Runs as a posted task on a LiveVideoPageActivity: it shows the buffering layout and clears
 * bufferingTask, marking that no buffering task is pending.
 */
package app.landing.listener;

import android.view.View;

import com.meltara.speech.base.LiveVideoPageActivity;

public class ClearPendingRunnable implements Runnable {

    public final LiveVideoPageActivity host;

    public ClearPendingRunnable(LiveVideoPageActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.bufferingLayout.setVisibility(View.VISIBLE);
        host.bufferingTask = null;
    }
}
