// Stand-in for the BeiZi ad SDK (an ad service): a splash ad, loaded on the main looper and shown as a plain placeholder view.
package com.beizi.fusion;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    public static final int ERROR_NO_PLACEMENT = 10140;
    /** How long a shown splash stays before it closes by itself. */
    public static final int SHOW_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adUnitId;
    private final AdListener listener;
    private boolean loaded;
    private boolean closed;

    /**
     * timeout is ignored here, unlike BeiZi, where it bounds the load.
     */
    public SplashAd(Context context, String adUnitId, AdListener listener, long timeout) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onAdFailedToLoad(ERROR_NO_PLACEMENT);
                return;
            }
            loaded = true;
            listener.onAdLoaded();
        });
    }

    /** Shows a loaded ad; a click reports a click, and the ad closes after SHOW_MS. */
    public void show(ViewGroup container) {
        if (!loaded || container == null) {
            return;
        }
        TextView view = new TextView(context);
        view.setText("Ad " + adUnitId);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(156, 39, 176));
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> listener.onAdClicked());
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown();
        // Only one tick comes, with the whole time, where BeiZi ticks the countdown as it runs
        // down.
        listener.onAdTick(SHOW_MS);
        handler.postDelayed(() -> {
            if (!closed) {
                closed = true;
                listener.onAdClosed();
            }
        }, SHOW_MS);
    }
}
