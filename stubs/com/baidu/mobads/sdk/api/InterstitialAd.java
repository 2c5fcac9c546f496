// Stand-in for the Baidu ad SDK (an ad service): a basic interstitial unit, shown as a plain placeholder cover.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {
    private final Activity activity;
    private final String adPlaceId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Activity activity, String adPlaceId) {
        this.activity = activity;
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads on the main looper: an empty placement id fails. */
    public void loadAd() {
        ready = false;
        handler.post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed("placement id is empty");
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    /** A loaded ad stays ready until the next load. */
    public boolean isAdReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        Placeholders.cover(activity, "Ad " + adPlaceId, Color.rgb(230, 81, 0),
                v -> listener.onAdClick(this), () -> listener.onAdDismissed());
        listener.onAdPresent();
    }
}
