/*
 * Adapts a Klevin SDK interstitial ad to the InterstitialAdapter base. The constructor prepares a
 * one-ad request for the numeric placement id, and destroy() sends it. The SDK's load callback
 * stores the ad and reports it loaded. onPreload() then shows the stored ad at most once per
 * destroy() call, registering this object so that show, click, error and close events reach the
 * base-class notifiers. The shown flag links these steps: destroy() clears it, and onPreload()
 * sets it after a show.
 */
package app.ad.klevin;

import android.app.Activity;

import com.tencent.klevin.ads.ad.InterstitialAd;
import com.tencent.klevin.ads.ad.InterstitialAdRequest;

import ad.adapter.InterstitialAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;

public class KlevinInterstitialAd extends InterstitialAdapter
        implements InterstitialAd.InterstitialAdListener, InterstitialAd.InterstitialAdLoadListener {

    public InterstitialAd ad;
    public InterstitialAdRequest.Builder requestBuilder;
    public boolean shown;

    public KlevinInterstitialAd(Activity context, String adSpaceId, RewardVideoListener mInteractionListener) {
        super(context, adSpaceId, mInteractionListener);

        requestBuilder = new InterstitialAdRequest.Builder();
        // Long.parseLong throws NumberFormatException for a non-numeric placement id, so
        // construction fails on such ids.
        requestBuilder.setAdCount(1).setPosId(Long.parseLong(adSpaceId));
    }

    @Override
    public void onPreload() {
        // A missing or no-longer-valid ad is reported as a load failure instead of being shown.
        if (ad == null || !ad.isValid()) {
            onLoadFailed2();
        } else {
            if (!shown) {
                ad.setListener(this);
                ad.show();
                shown = true;
            } else {
                onAlreadyShown();
            }
        }
    }

    @Override
    public void destroy() {
        InterstitialAd.load(requestBuilder.build(), this);
        shown = false;
    }

    public void handleLoaded(InterstitialAd ac) {
        ad = ac;
        onSjmAdLoaded();
    }

    @Override
    public void onAdLoaded(Object ad) {
        handleLoaded((InterstitialAd)ad);
    }

    @Override
    public void onAdLoadError(int code, String message) {
        onSjmAdError(new AdError2(code, message));
    }

    @Override
    public void onAdShow() {
        onSjmAdShow();
    }

    @Override
    public void onAdDetailClosed(int interactionType) {
    }

    @Override
    public void onAdClick() {
        onSjmAdClicked();
    }

    @Override
    public void onAdError(int code, String message) {
        onSjmAdError(new AdError2(code, message));
    }

    @Override
    public void onAdClosed() {
        notifyClosed();
    }
}
