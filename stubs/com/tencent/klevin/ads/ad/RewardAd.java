// Stand-in for the Klevin ad SDK (an ad service): a reward video, shown as a plain placeholder over the activity in front that "plays" for its reward time.
package com.tencent.klevin.ads.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.klevin.KlevinManager;

public class RewardAd {
    private final RewardAdRequest request;
    private RewardAdListener listener;
    private boolean complete;

    RewardAd(RewardAdRequest request) {
        this.request = request;
    }

    /** Answers on the main looper with the ad, then its prepared video; before the SDK has started, or for a position id that is not positive, it fails. */
    public static void load(RewardAdRequest request, RewardAdLoadListener listener) {
        // This stub makes no network request and reports the video prepared at once, unlike the
        // Klevin SDK, which first downloads the ad and its video.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (KlevinManager.context == null) {
                listener.onAdLoadError(4001, "sdk not started");
            } else if (request.posId <= 0) {
                listener.onAdLoadError(4000, "invalid pos id");
            } else {
                RewardAd ad = new RewardAd(request);
                listener.onAdLoaded(ad);
                listener.onVideoPrepared(ad);
            }
        });
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    /** The video completes and rewards after the request's reward time in seconds; closing earlier skips it. */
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
        panel[0] = Placeholder.make(activity, Color.rgb(230, 81, 0), "Reward video " + request.posId, v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        }, v -> {
            root.removeView(panel[0]);
            if (listener != null) {
                if (!complete) {
                    listener.onAdSkip();
                }
                listener.onAdClosed();
            }
        });
        root.addView(panel[0], new FrameLayout.LayoutParams(-1, -1));
        if (listener != null) {
            listener.onAdShow();
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (panel[0].getParent() != null) {
                complete = true;
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onReward();
                }
            }
        }, request.rewardTime * 1000L);
    }

    public interface RewardAdLoadListener {
        void onAdLoaded(Object ad);

        void onAdLoadError(int code, String message);

        void onVideoPrepared(RewardAd ad);
    }

    public interface RewardAdListener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onVideoComplete();

        void onReward();

        void onAdClosed();

        void onAdError(int code, String message);

        void onAdDetailClosed(int interactionType);
    }
}
