/*
 * Base for content adapters that forwards error, click, show and tick events to a DrawListener. A
 * missing listener makes every forwarder a no-op.
 */
package ad.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import app.sjm.ad.AdError2;
import app.sjm.ad.DrawListener;

import sdk.ad.api.FeedListener;

/** Content (novel) base class: shown by onAttach into a container, reporting to its DrawListener. */
public abstract class NovelAdapter implements FeedListener {
    public Activity activity;
    public DrawListener listener;
    public String adId;
    public ViewGroup container;

    public NovelAdapter(Activity activity, DrawListener listener, String adId) {
        this.activity = activity;
        this.listener = listener;
        this.adId = adId;
    }

    @Override
    public void onAttach(ViewGroup container) {
        // Only stores the container; nothing is added to it here.
        this.container = container;
    }

    public void onAdError(AdError2 error) {
        if (listener != null) {
            listener.onSjmAdError(error);
        }
    }

    public void notifyAdClick() {
        if (listener != null) {
            listener.onSjmAdClicked();
        }
    }

    public void onAdShow() {
        if (listener != null) {
            listener.onSjmAdShow();
        }
    }

    public void onTick(long millis) {
        if (listener != null) {
            // The remaining time is passed through unchanged, in milliseconds as received.
            listener.onSjmAdTick(millis);
        }
    }
}
