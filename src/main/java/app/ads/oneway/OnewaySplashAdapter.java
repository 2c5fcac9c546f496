/*
 * Loads an SDK splash ad whenever a container is set or attached, passing the timeout multiplied
 * by 1000, and shows the ad in the container as soon as it is ready. Ready, show, click, finish
 * and error callbacks go to the splash base, with finish reported as tick-over.
 */
package app.ads.oneway;

import android.app.Activity;
import android.view.ViewGroup;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;
import ad.adapter.SplashAdapter;

import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.AdListener.OWSplashAdListener;

/**
 * 开屏
 */
public class OnewaySplashAdapter extends SplashAdapter implements OWSplashAdListener {

    public OWSplashAd splashAd;
    public boolean loaded = false; // 加载成功

    public OnewaySplashAdapter(Activity activity, FullScreenAdListener listener, String adId, int timeout) {
        super(activity, listener, adId, timeout);
    }

    @Override
    public void setContainer(ViewGroup container) {
        super.setContainer(container);
        loaded = false;
        // Each call builds a new splash ad and starts loading at once: a timeout of 5 becomes
        // 5000. loaded is reset beforehand.
        splashAd = new OWSplashAd(getActivity2(), adId, this, loadTimeout * 1000);
        splashAd.loadSplashAd();
    }

    @Override
    public void markAttached() {
        super.markAttached();
    }

    @Override
    public void attachContainer(ViewGroup container) {
        super.attachContainer(container);
        // Unlike setContainer, this path does not reset loaded.
        splashAd = new OWSplashAd(getActivity2(), adId, this, loadTimeout * 1000);
        splashAd.loadSplashAd();
    }

    // 加载成功：在容器里展示
    @Override
    public void onAdReady() {
        loaded = true;
        handleAdLoaded();
        // The ad is shown right after the base is told it loaded, in the container the base holds.
        splashAd.showSplashAd(container);
    }

    @Override
    public void onAdShow() {
        handleAdShow();
    }

    @Override
    public void onAdClick() {
        handleAdClick();
    }

    @Override
    public void onAdFinish() {
        handleTickOver();
    }

    @Override
    public void onSdkError(int code, String message) {
        handleError(new AdError2(code, message));
    }
}
