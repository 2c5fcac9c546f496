/*
 * Sits between one banner ad and the aggregate's listener. Load success and error become
 * ResultCallback calls carrying the ad registered through setAd, while show, click and dismiss
 * pass straight to the delegate. The AdError2 is not passed on, and any callback arriving before
 * setAd carries null.
 */
package app.ad.adapter;

import ad.adapter.BannerAd;
import app.sjm.ad.AdError2;
import app.sjm.ad.SplashListener;
import ad.reward2.ResultCallback;

public class BannerAdListenerProxy implements SplashListener {

    public BannerAd currentAd;
    public ResultCallback loadCallback;
    public SplashListener delegate;
    /**
     * getListener hands out this same proxy.
     */
    public SplashListener selfListener = this;

    public BannerAdListenerProxy(ResultCallback loadCallback, SplashListener delegate) {
        this.loadCallback = loadCallback;
        this.delegate = delegate;
    }

    public void setAd(BannerAd ad) {
        currentAd = ad;
    }

    public SplashListener getListener() {
        return selfListener;
    }

    @Override
    public void onSjmAdLoaded() {
        loadCallback.onSuccess(currentAd);
    }

    @Override
    public void onSjmAdShow() {
        delegate.onSjmAdShow();
    }

    @Override
    public void onSjmAdError(AdError2 error) {
        loadCallback.onFailure(currentAd);
    }

    @Override
    public void onSjmAdDismissed() {
        delegate.onSjmAdDismissed();
    }

    @Override
    public void onSjmAdClicked() {
        delegate.onSjmAdClicked();
    }
}
