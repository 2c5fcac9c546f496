/*
 * Sits between one interstitial child and the auction. Load and error reports go to the
 * ResultCallback together with the child set through setAd, while show, reward and click events
 * pass straight to the outer listener.
 */
package app.ad.adapter;

import ad.adapter.InterstitialAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;
import ad.reward2.ResultCallback;

public class InterstitialBiddingListener implements RewardVideoListener {
    public ResultCallback callback;
    public RewardVideoListener self = this;
    public RewardVideoListener delegate;
    public InterstitialAdapter ad;

    public InterstitialBiddingListener(ResultCallback callback, RewardVideoListener listener) {
        this.callback = callback;
        this.delegate = listener;
    }

    public RewardVideoListener getSelf() {
        return self;
    }

    @Override
    public void onSjmAdError(AdError2 error) {
        // Passes the stored ad rather than the error, so the callback is given null if setAd has
        // not run yet.
        callback.onFailure(ad);
    }

    @Override
    public void onSjmAdLoaded() {
        callback.onSuccess(ad);
    }

    @Override
    public void onSjmAdShow() {
        this.delegate.onSjmAdShow();
    }

    @Override
    public void onSjmAdRewarded() {
        this.delegate.onSjmAdRewarded();
    }

    @Override
    public void onSjmAdClicked() {
        this.delegate.onSjmAdClicked();
    }

    public void setAd(InterstitialAdapter ad) {
        this.ad = ad;
    }

}
