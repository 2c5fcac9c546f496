// Stand-in for the Sigmob ad SDK (an ad service): a splash ad, shown as a plain placeholder view.
package com.sigmob.windad.Splash;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sigmob.windad.WindAdError;

import java.util.Map;

public class WindSplashAD {
    /** The countdown a shown splash runs before it closes by itself. */
    public static final int COUNTDOWN_MS = 5000;
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    /** The last bidding notice the ad got. */
    public Map<String, Object> notice;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    /** Loads on the main looper: an empty placement id fails. */
    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(request.placementId)) {
                listener.onSplashAdLoadFail(new WindAdError(600100, "placement id is empty"), request.placementId);
                return;
            }
            ready = true;
            listener.onSplashAdLoadSuccess(request.placementId);
        });
    }

    public void loadAndShow(ViewGroup container) {
        loadAd();
        handler.post(() -> {
            if (ready) {
                show(container);
            }
        });
    }

    public void show(ViewGroup container) {
        if (!ready || container == null) {
            listener.onSplashAdShowError(new WindAdError(600101, "ad not ready"), request.placementId);
            return;
        }
        TextView view = new TextView(container.getContext());
        view.setText("Ad " + request.placementId);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0, 150, 136));
        view.setTextColor(Color.WHITE);
        // The placeholder has no skip button, so onSplashAdSkip never fires in this stub, unlike
        // the Sigmob SDK's splash, which offers a skip.
        view.setOnClickListener(v -> listener.onSplashAdClick(request.placementId));
        container.removeAllViews();
        container.addView(view);
        listener.onSplashAdShow(request.placementId);
        handler.postDelayed(() -> {
            if (view.getParent() != null) {
                listener.onSplashAdClose(request.placementId);
            }
        }, COUNTDOWN_MS);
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
}
