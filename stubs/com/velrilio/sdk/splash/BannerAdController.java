// Stand-in for the WindMill banner ad (an ad service): loads on the main looper and shows a plain placeholder view.
package com.velrilio.sdk.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.banner.WMBannerAdRequest;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.widget.AutoScrollTimer;

import java.util.ArrayList;
import java.util.List;

public class BannerAdController {
    public interface BannerRefreshListener {
        void onAdLoadSuccess(View bannerView, String placementId);

        void onAdLoadError(WindMillError error, String placementId);

        void onAdAutoRefreshed(AdInfo adInfo, View bannerView);

        void onAdAutoRefreshFail(WindMillError error, String placementId);

        void onAdShown(AdInfo adInfo);

        void onAdClicked(AdInfo adInfo);

        void onAdClosed(AdInfo adInfo);
    }

    public interface BannerVisibilityListener {
        boolean isCanRefresh();

        boolean isViewAttached();

        void visible();

        void inVisible();
    }

    private final Activity activity;
    private final BannerRefreshListener refreshListener;
    private final BannerVisibilityListener visibilityListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInfo adInfo;
    private View adView;
    private boolean shown;

    public BannerAdController(Activity activity, WMBannerAdRequest request, BannerRefreshListener refreshListener,
                              BannerVisibilityListener visibilityListener) {
        this.activity = activity;
        this.refreshListener = refreshListener;
        this.visibilityListener = visibilityListener;
    }

    /** Loads on the main looper: before the SDK starts, or for an empty placement id, it fails. */
    public void loadAd(WMBannerAdRequest request) {
        handler.post(() -> {
            String placementId = request.getPlacementId();
            if (WindMillAd.sharedAds().appId == null) {
                refreshListener.onAdLoadError(WindMillError.ERROR_NOT_INIT, placementId);
            } else if (TextUtils.isEmpty(placementId)) {
                refreshListener.onAdLoadError(WindMillError.ERROR_AD_REQUEST, placementId);
            } else {
                Object eCPM = request.getOptions() == null ? null : request.getOptions().get("eCPM");
                adInfo = new AdInfo(placementId, eCPM == null ? "" : String.valueOf(eCPM));
                adView = placeholder(adInfo);
                shown = false;
                refreshListener.onAdLoadSuccess(adView, placementId);
                if (visibilityListener instanceof AutoScrollTimer.VisibilityListener) {
                    ((AutoScrollTimer.VisibilityListener) visibilityListener).checkVisibleStart();
                }
            }
        });
    }

    /** A teal bar with "Ad" and the placement id; a tap on it is a click, its "Close" closes it. */
    private View placeholder(AdInfo info) {
        FrameLayout ad = new FrameLayout(activity);
        ad.setBackgroundColor(Color.rgb(0, 150, 136));
        TextView word = new TextView(activity);
        word.setText("Ad " + info.getPlacementId());
        word.setTextColor(Color.WHITE);
        word.setGravity(Gravity.CENTER);
        word.setMinHeight(150);
        ad.addView(word, new FrameLayout.LayoutParams(-1, -2));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.WHITE);
        ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        word.setOnClickListener(v -> refreshListener.onAdClicked(info));
        close.setOnClickListener(v -> {
            destroy(true);
            refreshListener.onAdClosed(info);
        });
        return ad;
    }

    /** The first time the loaded view becomes visible, the ad is shown. */
    public void updateViewVisibility(boolean visible, View view) {
        if (visible && view == adView && !shown) {
            shown = true;
            refreshListener.onAdShown(adInfo);
        }
    }

    public boolean isAdReady() {
        return adView != null;
    }

    public List<AdInfo> getValidAdCaches() {
        List<AdInfo> caches = new ArrayList<>();
        if (adInfo != null) {
            caches.add(adInfo);
        }
        return caches;
    }

    public void destroy(boolean removeView) {
        handler.removeCallbacksAndMessages(null);
        if (removeView && adView != null && adView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
