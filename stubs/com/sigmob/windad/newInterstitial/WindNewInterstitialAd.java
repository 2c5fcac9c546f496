// Stand-in for the Sigmob ad SDK (an ad service): an interstitial, shown as a plain placeholder over the activity in front.
package com.sigmob.windad.newInterstitial;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdCover;
import com.sigmob.windad.WindAdError;

import java.util.Map;

public class WindNewInterstitialAd {
    private final WindNewInterstitialAdRequest request;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WindNewInterstitialAdListener listener;
    private boolean ready;
    /** The last bidding notice the ad got. */
    public Map<String, Object> notice;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        this.request = request;
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads on the main looper: an empty placement id fails; else the preload, then the load succeeds. */
    public void loadAd() {
        // This stub makes no network request and succeeds for any non-empty placement id, unlike
        // the Sigmob SDK, which asks its ad service for an ad and can fail even when the id is
        // set.
        handler.post(() -> {
            String id = request.placementId;
            if (TextUtils.isEmpty(id)) {
                listener.onInterstitialAdLoadError(new WindAdError(600100, "placement id is empty"), id);
                return;
            }
            ready = true;
            listener.onInterstitialAdPreLoadSuccess(id);
            listener.onInterstitialAdLoadSuccess(id);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Map<String, Object> options) {
        String id = request.placementId;
        if (!ready || WindAdCover.show("Ad " + id, Color.rgb(63, 81, 181),
                () -> listener.onInterstitialAdClicked(id), () -> listener.onInterstitialAdClosed(id)) == null) {
            listener.onInterstitialAdShowError(new WindAdError(600101, "ad not ready"), id);
            return;
        }
        ready = false;
        listener.onInterstitialAdShow(id);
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

    public void destroy() {
        ready = false;
    }
}
