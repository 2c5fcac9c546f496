/*
 * Hides the ad root of the processor reached through the holder's processor field, setting it GONE
 * only when that root exists and the processor is in illegal mode.
 */
package app.novel.ad.reader;

import android.view.View;

public class HideAdRunnable implements Runnable {
    public final ProcessorHolder processor;

    public HideAdRunnable(ProcessorHolder holder) {
        processor = holder;
    }

    @Override
    public void run() {
        if (processor.processor.adRootView != null &&
                ReaderAdViewProcessor.isIllegalMode(processor.processor)) {
            processor.processor.adRootView.setVisibility(View.GONE);
        }
    }
}
