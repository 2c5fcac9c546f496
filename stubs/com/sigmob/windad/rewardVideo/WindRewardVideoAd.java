// Stand-in for the Sigmob ad SDK (an ad service): a reward video, played as a plain placeholder over the activity in front.
package com.sigmob.windad.rewardVideo;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.sigmob.windad.WindAdCover;
import com.sigmob.windad.WindAdError;

import java.util.Map;

public class WindRewardVideoAd {
    /** How long the video plays before it ends and rewards. */
    public static final int PLAY_MS = 5000;
    private final WindRewardAdRequest request;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WindRewardVideoAdListener listener;
    private boolean ready;
    /** The last bidding notice the ad got. */
    public Map<String, Object> notice;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    /** Loads on the main looper: an empty placement id fails; else the ad, then its video, is loaded. */
    public void loadAd() {
        // This stub makes no network request and succeeds for any non-empty placement id, unlike
        // the Sigmob SDK, which asks its ad service for an ad and can fail even when the id is
        // set.
        handler.post(() -> {
            String id = request.placementId;
            if (TextUtils.isEmpty(id)) {
                listener.onRewardAdLoadError(new WindAdError(600100, "placement id is empty"), id);
                return;
            }
            ready = true;
            listener.onRewardAdPreLoadSuccess(id);
            listener.onRewardAdLoadSuccess(id);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Plays for PLAY_MS, then ends and rewards; "Close" before that closes without a reward. */
    public void show(Map<String, Object> options) {
        String id = request.placementId;
        View cover = !ready ? null : WindAdCover.show("Video " + id, Color.rgb(233, 30, 99),
                () -> listener.onRewardAdClicked(id), () -> listener.onRewardAdClosed(id));
        if (cover == null) {
            listener.onRewardAdPlayError(new WindAdError(600101, "ad not ready"), id);
            return;
        }
        ready = false;
        listener.onRewardAdPlayStart(id);
        handler.postDelayed(() -> {
            if (cover.getParent() != null) {
                listener.onRewardAdPlayEnd(id);
                listener.onRewardAdRewarded(new WindRewardInfo(true), id);
            }
        }, PLAY_MS);
    }

    /** The stand-in serves no price. */
    public String getEcpm() {
        return "";
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        notice = info;
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        notice = info;
    }
}
