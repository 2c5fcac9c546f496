/*
 * Drives an app.sjm.ad.RewardVideoAd for the "InterstitialAd" type and reports its callbacks to
 * the page as named events. load() asks the SDK object to show the ad, and show() destroys it.
 */
package sdk.ad.js;

import android.app.Activity;
import android.util.Log;

import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;

public class InterstitialAd2 extends AdBase implements RewardVideoListener {

    /**
     * Created in the constructor with this object as its listener, so each SDK callback lands in
     * the overrides below.
     */
    public app.sjm.ad.RewardVideoAd sdkAd;

    public InterstitialAd2(Activity activity, String placementId, AdCallback callback) {
        super(activity, placementId, callback);
        this.sdkAd = new app.sjm.ad.RewardVideoAd(activity, placementId, this);
    }

    /**
     * Completion of the video is reported to the page as "onSjmAdClosed".
     */
    @Override
    public void onSjmAdVideoCompleted() {
        Log.i("SjmJSAdInterstitial", "onSjmAdClosed");
        notifyCallback("onSjmAdClosed", "");
    }

    /**
     * Calling load() through AdLoader is what puts the ad on screen.
     */
    @Override
    public void load() {
        if (this.sdkAd != null) {
            this.sdkAd.show();
        }

    }


    @Override
    public void onSjmAdClicked() {
        notifyCallback("onSjmAdClicked", "");
    }

    @Override
    public void onSjmAdError(AdError2 adError) {
        notifyCallback("onSjmAdError", adError.getMessage());
    }

    @Override
    public void onSjmAdShow() {
        notifyCallback("onSjmAdShow", "");
    }

    @Override
    public void onSjmAdLoaded() {
        notifyCallback("onSjmAdLoaded", "");
    }

    /**
     * Releases the SDK object; any exception is logged under "SjmJSAdInterstitial" and not
     * rethrown, so JsAdBridge.showAd never fails because of it.
     */
    @Override
    public void show() {
        try {
            if (this.sdkAd != null) {
                this.sdkAd.destroy();
            }
        } catch (Exception e) {
            Log.i("SjmJSAdInterstitial", e.getMessage());
        }
    }

}
