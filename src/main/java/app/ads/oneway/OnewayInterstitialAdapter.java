/*
 * Drives an SDK interstitial through the InterstitialAdapter base. The ad object is created once
 * in the constructor with this adapter as listener. destroy() starts a new load and clears shown,
 * and onPreload plays the ad once. SDK callbacks report ready, show, click, close and errors to
 * the base.
 */
package app.ads.oneway;

import android.app.Activity;

import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;

import ad.adapter.InterstitialAdapter;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;

/**
 * 定屏
 */
public class OnewayInterstitialAdapter extends InterstitialAdapter implements OWInterstitialAdListener {
    public static final String TAG = OnewayInterstitialAdapter.class.getSimpleName();
    public OWInterstitialAd ad;
    public boolean shown;  // 广告被播放过，已经显示

    public OnewayInterstitialAdapter(Activity activity, String adId, RewardVideoListener listener) {
        super(activity, adId, listener);
        ad = new OWInterstitialAd(getHostActivity(), adId, this);
    }

    @Override
    public void onPreload() {
        // 广告存在且未播放过，则直接播放。
        if (ad != null) {
            // shown is set right after playback starts, so a later onPreload reports already-shown
            // instead of playing again until the next load.
            if (!shown) {
                ad.show(getHostActivity(), "interstitial");
                shown = true;
            } else {
                onAlreadyShown();
            }
        } else {
            onLoadFailed2();
        }
    }

    @Override
    public void destroy() {
        ad.loadAd();
        // shown is cleared after loadAd, so the newly loaded ad may be shown.
        shown = false;
    }

    @Override
    public void onAdReady() {
        onSjmAdLoaded();
    }

    @Override
    public void onAdShow(String tag) {
        onSjmAdShow();
    }

    @Override
    public void onAdClick(String tag) {
        onSjmAdClicked();
    }

    @Override
    public void onAdClose(String tag) {
        notifyClosed();
    }

    @Override
    public void onSdkError(int code, String message) {
        // The SDK's code and message are wrapped in an AdError2 for the base.
        onSjmAdError(new AdError2(code, message));
    }
}
