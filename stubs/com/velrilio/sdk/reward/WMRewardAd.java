// Stand-in for the WindMill reward video ad (an ad service): loads on the main looper and shows a plain placeholder view.
package com.velrilio.sdk.reward;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.Map;

public class WMRewardAd {
    /** How long the shown video plays before its end and reward are reported. */
    public static final int PLAY_MS = 5000;
    private final WMRewardAdRequest request;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WMRewardAdListener listener;
    private boolean ready;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    /** Loads on the main looper: before the SDK starts, or for an empty placement id, it fails. */
    public void loadAd() {
        handler.post(() -> {
            String placementId = request.getPlacementId();
            if (WindMillAd.sharedAds().appId == null) {
                listener.onVideoAdLoadError(WindMillError.ERROR_NOT_INIT, placementId);
            } else if (TextUtils.isEmpty(placementId)) {
                listener.onVideoAdLoadError(WindMillError.ERROR_AD_REQUEST, placementId);
            } else {
                ready = true;
                listener.onVideoAdLoadSuccess(placementId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Covers the activity with a placeholder: a tap is a click, the end and the reward come after PLAY_MS, "Close" closes it. */
    public void show(Activity activity, Map<String, Object> options) {
        ready = false;
        Object eCPM = request.getOptions() == null ? null : request.getOptions().get("eCPM");
        AdInfo adInfo = new AdInfo(request.getPlacementId(), eCPM == null ? "" : String.valueOf(eCPM));
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout ad = new FrameLayout(activity);
        ad.setBackgroundColor(Color.rgb(56, 142, 60));
        TextView word = new TextView(activity);
        word.setText("Ad " + request.getPlacementId());
        word.setTextColor(Color.WHITE);
        word.setGravity(Gravity.CENTER);
        ad.addView(word, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.WHITE);
        ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        word.setOnClickListener(v -> listener.onVideoAdClicked(adInfo));
        close.setOnClickListener(v -> {
            content.removeView(ad);
            handler.removeCallbacksAndMessages(null);
            listener.onVideoAdClosed(adInfo);
        });
        content.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        listener.onVideoAdPlayStart(adInfo);
        handler.postDelayed(() -> {
            listener.onVideoAdPlayEnd(adInfo);
            listener.onVideoRewarded(adInfo, new WMRewardInfo(true, request.getUserId()));
        }, PLAY_MS);
    }
}
