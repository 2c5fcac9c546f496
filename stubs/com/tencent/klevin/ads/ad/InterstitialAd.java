// Stand-in for the Klevin ad SDK (an ad service): an interstitial, shown as a plain placeholder over the activity in front.
package com.tencent.klevin.ads.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.klevin.KlevinManager;

public class InterstitialAd {
    private final long posId;
    private InterstitialAdListener listener;

    InterstitialAd(long posId) {
        this.posId = posId;
    }

    /** Answers on the main looper: before the SDK has started, or for a position id that is not positive, it fails. */
    public static void load(InterstitialAdRequest request, InterstitialAdLoadListener listener) {
        // This stub makes no network request, so any positive position id loads, unlike the Klevin
        // SDK, which asks its ad service for an ad and can fail for a valid id.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (KlevinManager.context == null) {
                listener.onAdLoadError(4001, "sdk not started");
            } else if (request.posId <= 0) {
                listener.onAdLoadError(4000, "invalid pos id");
            } else {
                listener.onAdLoaded(new InterstitialAd(request.posId));
            }
        });
    }

    public boolean isValid() {
        return true;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        Activity activity = KlevinManager.getTopActivity();
        if (activity == null) {
            if (listener != null) {
                listener.onAdError(4002, "no activity to show in");
            }
            return;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        FrameLayout[] panel = new FrameLayout[1];
        panel[0] = Placeholder.make(activity, Color.rgb(0, 121, 107), "Interstitial " + posId, v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        }, v -> {
            root.removeView(panel[0]);
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        root.addView(panel[0], new FrameLayout.LayoutParams(-1, -1));
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public interface InterstitialAdLoadListener {
        void onAdLoaded(Object ad);

        void onAdLoadError(int code, String message);
    }

    public interface InterstitialAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdError(int code, String message);

        void onAdDetailClosed(int interactionType);
    }
}
