/*
 * Loads a SjmBannerAd into the container held by the BannerAd base. It forwards the banner's
 * shown, loaded, closed, clicked and error callbacks to the base's onSjm methods and converts
 * ErrorInfo to AdError2.
 */
package app.sjm.ads;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.event.BannerAdListener;
import app.ad.event.SjmBannerAd;
import app.ad.event.error.ErrorInfo;
import app.sjm.ad.AdError2;
import app.sjm.ad.SplashListener;
import ad.adapter.BannerAd;

public class SjmBannerAdapter extends BannerAd implements BannerAdListener {

    public SjmBannerAd sjmBannerAd;
    /**
     * The slot index passed to SjmBannerAd when it is created.
     */
    public int slotIndex;

    public SjmBannerAdapter(Activity activity, String apiName, SplashListener listener, int index) {
        this(activity, apiName, listener, null, index);
    }

    public SjmBannerAdapter(Activity activity, String apiName, SplashListener listener, ViewGroup container, int index) {
        super(activity, apiName, listener, container);
        slotIndex = index;
    }

    @Override
    public void loadAd() {
        // Without a container, no ad is created and nothing loads; the four-argument constructor
        // passes a null container.
        if (container == null) {
            return;
        }
        // Created once with the codeId, extra, container and slot index of that moment; later
        // loads reuse it.
        if(sjmBannerAd == null) {
            sjmBannerAd = new SjmBannerAd(getActivity(), codeId, extra, this, container, slotIndex);
        }
        sjmBannerAd.load();
    }

    @Override
    public void onAdShown() {
        onSjmAdShow();
    }

    @Override
    public void onAdLoaded() {
        onSjmAdLoaded();
    }

    @Override
    public void onAdClosed() {
        onSjmAdDismissed();
    }

    @Override
    public void onAdError(ErrorInfo error) {
        onSjmAdError(new AdError2(error.getCode(), error.getMessage()));
    }

    @Override
    public void onAdClicked() {
        onSjmAdClicked();
    }
}
