// Stand-in for the Baidu ad SDK (an ad service): a splash unit, shown as a plain placeholder view.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedHashMap;

public class SplashAd {
    /** The countdown a shown splash runs before it is dismissed by itself. */
    public static final int COUNTDOWN_MS = 5000;
    private final Context context;
    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    /** The last bidding notice the unit got, as "win ECPM" or "loss REASON". */
    public String biddingResult;

    /**
     * params is ignored, so its extras, sizes and download policy change nothing; the Baidu SDK
     * sends them with the ad request.
     */
    public SplashAd(Context context, String adPlaceId, RequestParameters params, SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    /** Loads on the main looper: an empty placement id fails. */
    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed("placement id is empty");
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void loadAndShow(ViewGroup container) {
        load();
        handler.post(() -> {
            if (loaded) {
                show(container);
            }
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || container == null) {
            return;
        }
        TextView view = new TextView(context);
        view.setText("Ad " + adPlaceId);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(33, 150, 243));
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> listener.onAdClick());
        container.removeAllViews();
        container.addView(view);
        listener.onAdPresent();
        listener.onAdExposed();
        handler.postDelayed(() -> {
            if (view.getParent() != null) {
                listener.onAdDismissed();
            }
        }, COUNTDOWN_MS);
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
