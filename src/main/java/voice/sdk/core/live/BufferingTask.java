/*
 * run shows the page's buffering layout, then sets the page's bufferingTask field to null, which
 * marks no buffering task as pending.
 */
package voice.sdk.core.live;

import android.view.View;

import com.meltara.speech.live.LiveVideoBaseView;

/**
 * Delayed task that shows the live page's buffering layout and clears the stored task.
 */
public class BufferingTask implements Runnable {

    public final LiveVideoBaseView page;

    public BufferingTask(LiveVideoBaseView page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.bufferingLayout.setVisibility(View.VISIBLE);
        page.bufferingTask = null;
    }
}
