// Stand-in for the Baidu ad SDK (an ad service): a reward video unit, played as a plain placeholder cover.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;

public class RewardVideoAd {
    /** How long the shown video plays before its completion and reward are reported. */
    public static final int PLAY_MS = 5000;
    private final Activity activity;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    /** The last bidding notice the unit got, as "win ECPM" or "loss REASON". */
    public String biddingResult;

    /**
     * useSurfaceView is ignored because the cover plays no video; the Baidu SDK picks the video
     * surface by it.
     */
    public RewardVideoAd(Activity activity, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.activity = activity;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    /** Loads on the main looper: an empty placement id fails. */
    public void load() {
        ready = false;
        handler.post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed("placement id is empty");
                return;
            }
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Plays once: the reward comes when the video completes, the close with the part played. */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        long start = SystemClock.uptimeMillis();
        FrameLayout ad = Placeholders.cover(activity, "Video " + adPlaceId, Color.rgb(106, 27, 154),
                v -> listener.onAdClick(),
                () -> listener.onAdClose(Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) PLAY_MS)));
        listener.onAdShow();
        handler.postDelayed(() -> {
            if (ad.getParent() != null) {
                listener.playCompletion();
                listener.onRewardVerify(true);
            }
        }, PLAY_MS);
    }

    /** The stand-in serves no price level. */
    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String ecpm, LinkedHashMap<String, Object> info) {
        biddingResult = "win " + ecpm;
    }

    public void biddingFail(String reason, LinkedHashMap<String, Object> info) {
        biddingResult = "loss " + reason;
    }

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdShow();

        void onAdClick();

        void playCompletion();

        void onRewardVerify(boolean verified);

        void onAdSkip(float progress);

        void onAdClose(float progress);
    }
}
