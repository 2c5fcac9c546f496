/*
 * Only detachment does anything here: when the slot view leaves the window, the static releaseAds
 * call frees the reader ads' videos, and attaching is ignored.
 */
package app.novel.ad.reader;

import android.view.View;

/** The slot leaving the screen releases the reader ads' videos. */
public class AdDetachListener implements View.OnAttachStateChangeListener {
    public final ReaderAdViewProcessor processor;

    public AdDetachListener(ReaderAdViewProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        ReaderAdViewProcessor.releaseAds();
    }
}
