// Stand-in for the WindMill splash ad (an ad service): loads on the main looper and shows a plain placeholder view.
package com.velrilio.sdk.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

public class WMSplashAd {
    /** The countdown a shown splash runs before it closes (the view stays when auto-hide is off). */
    public static final int COUNTDOWN_MS = 5000;
    private final Activity activity;
    private final WMSplashAdRequest request;
    private final WMSplashAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    /** Loads on the main looper: before the SDK starts, or for an empty placement id, it fails. */
    public void loadAdOnly() {
        handler.post(() -> {
            String placementId = request.getPlacementId();
            if (WindMillAd.sharedAds().appId == null) {
                listener.onSplashAdFailToLoad(WindMillError.ERROR_NOT_INIT, placementId);
            } else if (TextUtils.isEmpty(placementId)) {
                listener.onSplashAdFailToLoad(WindMillError.ERROR_AD_REQUEST, placementId);
            } else {
                ready = true;
                listener.onSplashAdSuccessLoad(placementId);
            }
        });
    }

    public void loadAdAndShow(ViewGroup container) {
        loadAdOnly();
        handler.post(() -> showAd(container));
    }

    public void showAd(ViewGroup container) {
        if (!ready || container == null) {
            return;
        }
        Object eCPM = request.getOptions() == null ? null : request.getOptions().get("eCPM");
        AdInfo adInfo = new AdInfo(request.getPlacementId(), eCPM == null ? "" : String.valueOf(eCPM));
        TextView view = new TextView(activity);
        view.setText("Ad " + request.getPlacementId());
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(63, 81, 181));
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> listener.onSplashAdClicked(adInfo));
        container.removeAllViews();
        container.addView(view);
        listener.onSplashAdSuccessPresent(adInfo);
        handler.postDelayed(() -> {
            if (!request.isDisableAutoHideAd()) {
                container.removeView(view);
            }
            listener.onSplashClosed(adInfo, null);
        }, COUNTDOWN_MS);
    }
}
