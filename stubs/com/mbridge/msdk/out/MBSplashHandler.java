// Stand-in for the Mintegral ad SDK (an ad service): a splash unit, shown as a plain placeholder view.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class MBSplashHandler {
    private final Activity activity;
    private final MBridgeIds ids;
    private final int countdownSeconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;
    public long loadTimeOut;

    /**
     * canSkip is ignored, so no skip button is shown, while the real SDK offers one when it is
     * true.
     */
    public MBSplashHandler(Activity activity, String placementId, String unitId, boolean canSkip, int countdownSeconds) {
        this.activity = activity;
        this.ids = new MBridgeIds(placementId, unitId);
        this.countdownSeconds = countdownSeconds;
    }

    public void setLoadTimeOut(long seconds) {
        // Only stored; the real SDK gives up loading after this time.
        this.loadTimeOut = seconds;
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    /** Loads on the main looper: an empty unit id fails. */
    public void preLoad() {
        // No ad is requested here, unlike the real SDK.
        handler.post(() -> {
            if (TextUtils.isEmpty(ids.getUnitId())) {
                loadListener.onLoadFailed(ids, "unit id is empty", 1);
                return;
            }
            ready = true;
            loadListener.onLoadSuccessed(ids, 1);
        });
    }

    public void loadAndShow(ViewGroup container) {
        preLoad();
        handler.post(() -> {
            if (ready) {
                show(container);
            }
        });
    }

    /** Shows the placeholder and counts down each second; at the end it is dismissed. */
    public void show(ViewGroup container) {
        if (!ready || container == null) {
            showListener.onShowFailed(ids, "ad not ready");
            return;
        }
        TextView view = new TextView(activity);
        view.setText("Ad " + ids.getUnitId());
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(255, 87, 34));
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> showListener.onAdClicked(ids));
        container.removeAllViews();
        container.addView(view);
        showListener.onShowSuccessed(ids);
        for (int left = countdownSeconds; left >= 0; left--) {
            long millisLeft = left * 1000L;
            handler.postDelayed(() -> showListener.onAdTick(ids, millisLeft), (countdownSeconds - left) * 1000L);
        }
        handler.postDelayed(() -> {
            container.removeView(view);
            showListener.onDismiss(ids, 2);
        }, countdownSeconds * 1000L);
    }
}
