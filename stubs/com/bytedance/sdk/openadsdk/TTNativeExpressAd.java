// Stand-in for the CSJ (Pangle) ad SDK (an ad service): a loaded express ad (banner, feed or interstitial) as a placeholder view.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTNativeExpressAd {
    private final AdSlot slot;
    private final View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private boolean interstitial;
    public int slideIntervalMs;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = Placeholder.make(context, slot.getCodeId(), Color.rgb(0, 121, 107), v -> {
            if (listener != null) {
                listener.onAdClicked((View) v.getParent(), getInteractionType());
            }
        }, v -> close());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(view, getInteractionType());
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** An interstitial closes itself; a banner or feed ad asks the dislike choice, which picks "Close". */
    private void close() {
        if (interstitial) {
            Placeholder.remove(view);
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        } else if (dislike != null) {
            dislike.onShow();
            dislike.onSelected(0, "Close", false);
        }
    }

    /** Renders on the main looper in the size the slot asked for. */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void setSlideIntervalTime(int intervalMs) {
        slideIntervalMs = intervalMs;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // The activity is ignored and no dialog appears in this stub; the SDK shows its dislike
        // dialog there, while here close() calls the callback directly.
        dislike = callback;
    }

    /** A plain placeholder opens no app download (type 4). */
    public int getInteractionType() {
        return 2;
    }

    /**
     * The listener is dropped in this stub, so no download progress is reported; the SDK reports
     * it for ads of the download type.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** Shows the rendered ad over the activity as an interstitial. */
    public void showInteractionExpressAd(Activity activity) {
        interstitial = true;
        Placeholder.remove(view);
        Placeholder.cover(activity, view);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
