/*
 * Runs the same hide check as HideAdRunnable but holds the processor directly; renderAd queues it
 * after no ad form could be displayed, and it still does nothing unless illegal mode is on.
 */
package app.novel.ad.reader;

import android.view.View;

/**
 * 隐藏广告
 */
public class HideAdViewRunnable implements Runnable {

    public final ReaderAdViewProcessor processor;

    public HideAdViewRunnable(ReaderAdViewProcessor proc) {
        this.processor = proc;
    }

    @Override
    public void run() {
        if (processor.adRootView != null && ReaderAdViewProcessor.isIllegalMode(processor)) {
            processor.adRootView.setVisibility(View.GONE);
        }
    }
}
