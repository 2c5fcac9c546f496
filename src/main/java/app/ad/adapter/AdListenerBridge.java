/*
 * Splits a full-screen ad listener's events between two receivers: onSjmAdLoaded goes to
 * callback.onSuccess, and error and load timeout go to callback.onFailure, each passing the loader
 * from setLoader, or null if it was never set; click, dismiss, show and tick-over pass unchanged
 * to the wrapped listener.
 */
package app.ad.adapter;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;
import ad.adapter.SplashAdapter;
import ad.reward2.ResultCallback;

public class AdListenerBridge implements FullScreenAdListener {

    public ResultCallback callback;
    public FullScreenAdListener listener;
    public SplashAdapter loader;
    /**
     * Points at this bridge, so getSelf returns the bridge itself.
     */
    public FullScreenAdListener self=this;
    public AdListenerBridge(ResultCallback callback, FullScreenAdListener listener){
        this.callback = callback;
        this.listener = listener;
    }

    public FullScreenAdListener getSelf(){
        return self;
    }

    public void setLoader(SplashAdapter loader){
        this.loader=loader;
    }

    @Override
    public void onSjmAdClicked() {
        listener.onSjmAdClicked();
    }

    @Override
    public void onSjmAdDismissed() {
        listener.onSjmAdDismissed();
    }

    @Override
    public void onSjmAdError(AdError2 error) {
        callback.onFailure(loader);
    }

    @Override
    public void onSjmAdLoadTimeOut() {
        callback.onFailure(loader);
    }

    @Override
    public void onSjmAdLoaded() {
        callback.onSuccess(loader);
    }

    @Override
    public void onSjmAdShow() {
        listener.onSjmAdShow();
    }

    @Override
    public void onSjmAdTickOver() {
        listener.onSjmAdTickOver();
    }
}
