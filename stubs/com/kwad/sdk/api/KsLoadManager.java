// Stand-in for the Kuaishou ad SDK (an ad service): loads complete on the main looper; a placement id of 0 or less fails.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KsLoadManager {
    public static final int ERROR_NO_PLACEMENT = 40003;
    private final Handler handler = new Handler(Looper.getMainLooper());

    KsLoadManager() {
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        // With a positive placement id, every load here succeeds with placeholder ads and makes no
        // network request; the Kuaishou SDK fetches its ads from its servers, and a load there can
        // fail for lack of fill or network.
        handler.post(() -> {
            if (scene.getPosId() <= 0) {
                listener.onError(ERROR_NO_PLACEMENT, "placement id is empty");
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.getPosId()));
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        handler.post(() -> {
            if (scene.getPosId() <= 0) {
                listener.onError(ERROR_NO_PLACEMENT, "placement id is empty");
                return;
            }
            List<KsRewardVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.getAdNum(); i++) {
                ads.add(new KsRewardVideoAd(scene.getPosId()));
            }
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        handler.post(() -> {
            if (scene.getPosId() <= 0) {
                listener.onError(ERROR_NO_PLACEMENT, "placement id is empty");
                return;
            }
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.getAdNum(); i++) {
                ads.add(new KsNativeAd(scene.getPosId()));
            }
            listener.onNativeAdLoad(Collections.unmodifiableList(ads));
        });
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        handler.post(() -> {
            if (scene.getPosId() <= 0) {
                listener.onError(ERROR_NO_PLACEMENT, "placement id is empty");
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.getAdNum(); i++) {
                ads.add(new KsFeedAd(scene.getPosId()));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        handler.post(() -> {
            if (scene.getPosId() <= 0) {
                listener.onError(ERROR_NO_PLACEMENT, "placement id is empty");
                return;
            }
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.getAdNum(); i++) {
                ads.add(new KsFullScreenVideoAd(scene.getPosId()));
            }
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        handler.post(() -> {
            if (scene.getPosId() <= 0) {
                listener.onError(ERROR_NO_PLACEMENT, "placement id is empty");
                return;
            }
            List<KsInterstitialAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.getAdNum(); i++) {
                ads.add(new KsInterstitialAd(scene.getPosId()));
            }
            listener.onInterstitialAdLoad(ads);
        });
    }

    /** The content page of a placement, at once; none for an empty placement id. */
    public KsContentPage loadContentPage(KsScene scene) {
        return scene.getPosId() <= 0 ? null : new ContentPage(scene.getPosId());
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }
}
