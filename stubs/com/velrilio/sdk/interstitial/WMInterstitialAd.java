// Stand-in for the WindMill interstitial ad (an ad service): loads on the main looper and shows a plain placeholder view.
package com.velrilio.sdk.interstitial;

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

public class WMInterstitialAd {
    /** How long the shown ad plays before its end is reported. */
    public static final int PLAY_MS = 5000;
    private final WMInterstitialAdRequest request;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WMInterstitialAdListener listener;
    private boolean ready;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.request = request;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads on the main looper: before the SDK starts, or for an empty placement id, it fails. */
    public void loadAd() {
        handler.post(() -> {
            String placementId = request.getPlacementId();
            if (WindMillAd.sharedAds().appId == null) {
                listener.onInterstitialAdLoadError(WindMillError.ERROR_NOT_INIT, placementId);
            } else if (TextUtils.isEmpty(placementId)) {
                listener.onInterstitialAdLoadError(WindMillError.ERROR_AD_REQUEST, placementId);
            } else {
                ready = true;
                listener.onInterstitialAdLoadSuccess(placementId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Covers the activity with a placeholder: a tap on it is a click, its "Close" closes it. */
    public void show(Activity activity, Map<String, Object> options) {
        ready = false;
        Object eCPM = request.getOptions() == null ? null : request.getOptions().get("eCPM");
        AdInfo adInfo = new AdInfo(request.getPlacementId(), eCPM == null ? "" : String.valueOf(eCPM));
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout ad = new FrameLayout(activity);
        ad.setBackgroundColor(Color.rgb(121, 85, 72));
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
        word.setOnClickListener(v -> listener.onInterstitialAdClicked(adInfo));
        close.setOnClickListener(v -> {
            content.removeView(ad);
            listener.onInterstitialAdClosed(adInfo);
        });
        content.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        listener.onInterstitialAdPlayStart(adInfo);
        handler.postDelayed(() -> {
            if (ad.getParent() != null) {
                listener.onInterstitialAdPlayEnd(adInfo);
            }
        }, PLAY_MS);
    }

    public void destroy() {
        ready = false;
    }
}
