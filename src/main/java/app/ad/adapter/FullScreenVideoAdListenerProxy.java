/*
 * Tags the events of one full-screen video ad with that ad before they reach the aggregate. Loaded
 * and error become ResultCallback success and failure carrying the ad set through setAd; the error
 * object itself is not passed on. Cached, show, click and dismiss go to the delegate unchanged.
 * Closed is swallowed, so the delegate never hears an individual ad close from here.
 */
package app.ad.adapter;

import ad.adapter.BaseFullScreenAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.InterstitialListener;
import ad.reward2.ResultCallback;

public class FullScreenVideoAdListenerProxy implements InterstitialListener {

    public BaseFullScreenAdapter currentAd;
    public ResultCallback loadCallback;
    public InterstitialListener delegate;
    /**
     * getListener returns this same object.
     */
    public InterstitialListener selfListener = this;

    public FullScreenVideoAdListenerProxy(ResultCallback loadCallback, InterstitialListener delegate) {
        this.loadCallback = loadCallback;
        this.delegate = delegate;
    }

    public void setAd(BaseFullScreenAdapter ad) {
        currentAd = ad;
    }

    public InterstitialListener getListener() {
        return selfListener;
    }

    @Override
    public void onSjmAdLoaded() {
        loadCallback.onSuccess(currentAd);
    }

    @Override
    public void onSjmAdCached() {
        delegate.onSjmAdCached();
    }

    @Override
    public void onSjmAdShow() {
        delegate.onSjmAdShow();
    }

    @Override
    public void onSjmAdClicked() {
        delegate.onSjmAdClicked();
    }

    @Override
    public void onSjmAdError(AdError2 error) {
        loadCallback.onFailure(currentAd);
    }

    @Override
    public void onSjmAdClosed() {
    }

    @Override
    public void onSjmAdDismissed() {
        delegate.onSjmAdDismissed();
    }

}
