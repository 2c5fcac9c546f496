/*
 * Wraps a SjmFullScreenAd in the SplashAdapter lifecycle. markAttached loads the ad,
 * attachContainer loads and shows it in a container, and setContainer hands a container to the
 * existing ad. getFullScreenAd builds the ad lazily, and all three entry points share it. Its
 * callbacks map shown, clicked, skipped, closed, loaded and error onto the base's handle methods.
 */
package app.sjm.ads;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.event.SjmFullScreenAd;
import app.ad.event.SjmFullScreenListener;
import app.ad.event.error.ErrorInfo;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;
import ad.adapter.SplashAdapter;

public class SjmFullScreenAdapter extends SplashAdapter implements SjmFullScreenListener {

    /**
     * Size mode passed to SjmFullScreenAd when it is created.
     */
    public int sizeMode;

    public SjmFullScreenAdapter(Activity activity, FullScreenAdListener listener, String apiName, int timeout,
                                int sizeMode) {
        super(activity, listener, apiName, timeout);
        this.sizeMode = sizeMode;
    }

    public SjmFullScreenAd fullScreenAd;

    @Override
    public void markAttached() {
        super.markAttached();
        if (getFullScreenAd() != null) {
            fullScreenAd.load();
        }
    }

    @Override
    public void attachContainer(ViewGroup container) {
        super.attachContainer(container);
        if (getFullScreenAd() != null) {
            fullScreenAd.loadAndShow(container);
        }
    }

    @Override
    public void setContainer(ViewGroup container) {
        // Calls the base attachContainer rather than setContainer, then gives the container to the
        // ad without loading it.
        super.attachContainer(container);
        if (getFullScreenAd() != null) {
            fullScreenAd.setContainer(container);
        }
    }

    public final SjmFullScreenAd getFullScreenAd() {
        if (fullScreenAd == null) {
            // The ad is created once using the adUnitId, adId, loadTimeout and sizeMode current at
            // that moment; later changes to them are ignored.
            fullScreenAd = new SjmFullScreenAd(getActivity2(),
                    this, adUnitId, adId, loadTimeout, sizeMode);
        }
        return fullScreenAd;
    }

    @Override
    public void onAdLoaded() {
        super.handleAdLoaded();
    }

    @Override
    public void onAdNoop() {

    }

    @Override
    public void onAdSkipped() {
        // A skip maps to dismiss, while a close below maps to tick-over.
        super.handleDismiss();
    }

    @Override
    public void onAdClosed() {
        super.handleTickOver();
    }

    @Override
    public void onAdShown() {
        super.handleAdShow();
    }

    @Override
    public void onAdClicked() {
        super.handleAdClick();
    }

    @Override
    public void onAdError(ErrorInfo error) {
        super.handleError(new AdError2(error.getCode(), error.getMessage()));
    }
}
