/*
 * Bridges BeiZi's SplashAd to SplashAdapter. It creates and loads a new SplashAd each time
 * markAttached or attachContainer runs, and maps the SDK callbacks to the handle* methods.
 */
package ad.beizi;

import android.app.Activity;
import android.view.ViewGroup;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;

import ad.adapter.SplashAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;

/**
 * BeiZi splash adapter ("beizi"): markAttached only loads the ad, which setContainer later shows;
 * attachContainer loads it and shows it once loaded.
 */
public class SplashAdAdapter extends SplashAdapter implements AdListener {
    public SplashAd splashAd;

    public SplashAdAdapter(Activity activity, FullScreenAdListener listener, String adId, int loadTimeout) {
        super(activity, listener, adId, loadTimeout);
    }

    @Override
    public void markAttached() {
        super.markAttached();
        // loadTimeout is in seconds and is scaled by 1000, so 3 becomes 3000; the long literal
        // keeps the product from overflowing int.
        splashAd = new SplashAd(getActivity2(), adUnitId, this, loadTimeout * 1000L);
        splashAd.loadAd();
    }

    @Override
    public void attachContainer(ViewGroup container) {
        super.attachContainer(container);
        splashAd = new SplashAd(getActivity2(), adUnitId, this, loadTimeout * 1000L);
        splashAd.loadAd();
    }

    @Override
    public void setContainer(ViewGroup container) {
        super.setContainer(container);
        // Before any load there is no SplashAd, so the call only stores the container.
        if (splashAd != null) {
            splashAd.show(container);
        }
    }

    @Override
    public void onAdLoaded() {
        handleAdLoaded();
        // In fetch-only mode the ad waits for setContainer. Otherwise it is shown in the container
        // that attachContainer stored before loading.
        if (!isAttached) {
            splashAd.show(container);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        handleError(new AdError2(errorCode, "BeiZi splash failed to load"));
    }

    @Override
    public void onAdShown() {
        handleAdShow();
    }

    @Override
    public void onAdClicked() {
        handleAdClick();
    }

    @Override
    public void onAdTick(long millisUntilFinished) {
    }

    @Override
    public void onAdClosed() {
        handleDismiss();
    }
}
