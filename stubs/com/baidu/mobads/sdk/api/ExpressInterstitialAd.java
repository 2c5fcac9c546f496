// Stand-in for the Baidu ad SDK (an ad service): an express interstitial unit, shown as a plain placeholder cover.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.LinkedHashMap;

public class ExpressInterstitialAd {
    private final String adPlaceId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExpressInterstitialListener listener;
    private boolean ready;
    /** The last bidding notice the unit got, as "win ECPM" or "loss REASON". */
    public String biddingResult;

    public ExpressInterstitialAd(Activity activity, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    /** Loads on the main looper: an empty placement id fails; a loaded ad is then cached. */
    public void load() {
        ready = false;
        handler.post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed(Placeholders.EMPTY_PLACEMENT_ID, "placement id is empty");
                return;
            }
            listener.onADLoaded();
            ready = true;
            listener.onAdCacheSuccess();
        });
    }

    /** A loaded ad stays ready until the next load. */
    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        Placeholders.cover(activity, "Ad " + adPlaceId, Color.rgb(198, 40, 40),
                v -> listener.onAdClick(), () -> listener.onAdClose());
        listener.onADExposed();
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
}
