// Stand-in for the GDT ad SDK (an ad service): a splash ad, loaded on the main looper and shown as a plain placeholder view.
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    public static final int ERROR_NO_PLACEMENT = 4001;
    /** How long a shown splash stays before it closes by itself. */
    public static final int SHOW_MS = 5000;
    public static final long EXPIRE_MS = 30 * 60 * 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;
    private boolean dismissed;

    /**
     * The fetchDelay argument is ignored in this stub, unlike the GDT SDK, which uses it as the
     * time limit for fetching the ad.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(ERROR_NO_PLACEMENT, "posId is empty"));
                return;
            }
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRE_MS);
        });
    }

    public void fetchAndShowIn(ViewGroup container) {
        fetchAdOnly();
        handler.post(() -> showAd(container));
    }

    /** Shows a loaded ad; a click reports a click, and the ad closes after SHOW_MS. */
    public void showAd(ViewGroup container) {
        if (!loaded || container == null) {
            return;
        }
        TextView view = new TextView(context);
        view.setText("Ad " + posId);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(3, 169, 244));
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> listener.onADClicked());
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        // This stub calls onADTick only once, with the full SHOW_MS, unlike the GDT SDK, which
        // calls it again and again as the splash counts down.
        listener.onADTick(SHOW_MS);
        handler.postDelayed(() -> {
            if (!dismissed) {
                dismissed = true;
                listener.onADDismissed();
            }
        }, SHOW_MS);
    }
}
