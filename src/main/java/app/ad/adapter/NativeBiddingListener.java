/*
 * Wraps one native express child for the auction. Its load and error reports reach the
 * ResultCallback carrying the adapter given to setAd, and show, render and click events pass
 * through to the outer ExpressListener.
 */
package app.ad.adapter;

import ad.adapter.NativeExpressAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.ExpressListener;
import ad.reward2.ResultCallback;

public class NativeBiddingListener implements ExpressListener {
    public ResultCallback callback;
    public ExpressListener self;
    public NativeExpressAdapter selectedAd;
    public ExpressListener delegate;

    public NativeBiddingListener(ResultCallback callback, ExpressListener listener) {
        this.self = this;
        this.callback = callback;
        this.delegate = listener;
    }

    public ExpressListener getSelf() {
        return this.self;
    }

    @Override
    public void onSjmAdLoaded() {
        // Sends the stored adapter; before setAd it is null, which the bidding callbacks ignore.
        this.callback.onSuccess(this.selectedAd);
    }

    @Override
    public void onSjmAdError(AdError2 error) {
        this.callback.onFailure(this.selectedAd);
    }

    @Override
    public void onSjmAdShow() {
        this.delegate.onSjmAdShow();
    }

    @Override
    public void onSjmAdRendered() {
        this.delegate.onSjmAdRendered();
    }

    @Override
    public void onSjmAdClicked() {
        this.delegate.onSjmAdClicked();
    }

    public void setAd(NativeExpressAdapter ad) {
        this.selectedAd = ad;
    }
}
