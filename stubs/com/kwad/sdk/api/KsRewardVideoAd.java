// Stand-in for the Kuaishou ad SDK (an ad service): a loaded reward video, shown once as a plain placeholder view over the activity.
package com.kwad.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsRewardVideoAd {
    public final long posId;
    private RewardAdInteractionListener listener;
    private boolean enabled = true;
    /** The bidding notices the ad got: the price it won at, or why it lost. */
    public long bidEcpm;
    public int exposureFailedCode;
    public AdExposureFailedReason exposureFailedReason;

    KsRewardVideoAd(long posId) {
        this.posId = posId;
    }

    /** The stand-in serves no price. */
    public int getECPM() {
        return 0;
    }

    public boolean isAdEnable() {
        return enabled;
    }

    public void setBidEcpm(long ecpm, long lossEcpm) {
        bidEcpm = ecpm;
    }

    public void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
        exposureFailedCode = code;
        exposureFailedReason = reason;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The video plays to its end (and earns the reward) at once; Close dismisses the page. */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (!enabled || activity == null) {
            if (listener != null) {
                listener.onVideoPlayError(1, 0);
            }
            return;
        }
        enabled = false;
        FrameLayout page = new FrameLayout(activity);
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(76, 175, 80));
        ad.setTextColor(Color.WHITE);
        ad.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        page.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setBackgroundColor(Color.DKGRAY);
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> {
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            if (listener != null) {
                listener.onPageDismiss();
            }
        });
        page.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        activity.addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onVideoPlayStart();
        }
        // Here the end and the reward come right after the start, on the next turn of the main
        // looper; the Kuaishou SDK reports them only once its video has played.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);

        void onVideoSkipToEnd(long playDuration);
    }
}
