/*
 * Runnable meant to be posted with a delay; running it sets the view GONE, so it no longer takes
 * layout space.
 */
package app.novel.core.module.ad.inner.support;

import android.view.View;

/**
 * Closes an inner ad view when its delay runs out: the view is hidden.
 */
public class AutoCloseTask implements Runnable {
    public final View adView;

    public AutoCloseTask(View adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        adView.setVisibility(View.GONE);
    }
}
