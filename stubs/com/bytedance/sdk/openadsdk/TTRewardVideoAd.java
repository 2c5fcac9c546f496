// Stand-in for the CSJ (Pangle) ad SDK (an ad service): a loaded reward video, played as a placeholder over the activity.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTRewardVideoAd {
    /** How long the shown video plays before it completes and rewards. */
    public static final int PLAY_MS = 5000;
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** A plain placeholder opens no app download (type 4). */
    public int getInteractionType() {
        return 2;
    }

    /**
     * Dropped in this stub, so no download progress is ever reported.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** Shown, then a tap is a click; after PLAY_MS the video completes and rewards; "Close" skips an unfinished one and closes. */
    public void showRewardVideoAd(Activity activity) {
        boolean[] complete = {false};
        View[] ad = {null};
        ad[0] = Placeholder.make(activity, slot.getCodeId(), Color.rgb(136, 14, 79), v -> listener.onAdVideoBarClick(), v -> {
            Placeholder.remove(ad[0]);
            if (!complete[0]) {
                listener.onSkippedVideo();
            }
            listener.onAdClose();
        });
        Placeholder.cover(activity, ad[0]);
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (ad[0].getParent() != null) {
                complete[0] = true;
                listener.onVideoComplete();
                Bundle extra = new Bundle();
                extra.putString("userId", slot.userID);
                extra.putString("mediaExtra", slot.mediaExtra);
                listener.onRewardArrived(true, 0, extra);
                // The reward amount is always 0 and the name empty in this stub, whereas the SDK
                // passes the reward set for the ad.
                listener.onRewardVerify(true, 0, "", 0, "");
            }
        }, PLAY_MS);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }
}
