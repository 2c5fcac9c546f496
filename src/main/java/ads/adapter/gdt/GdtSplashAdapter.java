/*
 * Wraps a GDT SplashAD behind the SplashAdapter base, keeping the current ad object in the
 * splashAD field, which both the fetch-only and the fetch-and-show paths overwrite. GDT's
 * callbacks are mapped onto the base's handlers: load, no-ad as an error, exposure as the show,
 * click, and dismiss. The present and tick callbacks are ignored.
 */
package ads.adapter.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import ad.adapter.SplashAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;

import org.json.JSONObject;

/**
 * GDT splash adapter ("gdt" and "GDT2"): markAttached only fetches the ad, which setContainer
 * later shows; attachContainer fetches and shows it at once.
 */
public class GdtSplashAdapter extends SplashAdapter implements SplashADListener {
    public SplashAD splashAD;

    public GdtSplashAdapter(Activity activity, FullScreenAdListener listener, String posId, int loadTimeout) {
        super(activity, listener, posId, loadTimeout);
    }

    /** The position's "price" is what the ad bids, and "sharing" the media's share of it. */
    @Override
    public void setAdData(JSONObject data) {
        super.setAdData(data);
        // Keys absent from the data keep the values the fields already held.
        timeoutMs = data.optInt("price", timeoutMs);
        displayRatio = (float) data.optDouble("sharing", displayRatio);
    }

    @Override
    public int getTimeoutMs() {
        // Returns the product truncated to int: with "price" 500 and "sharing" 0.7 it gives 350.
        return (int) (timeoutMs * displayRatio);
    }

    @Override
    public void markAttached() {
        super.markAttached();
        // loadTimeout from the constructor bounds the fetch, and the ad object is kept so that
        // setContainer can show it later.
        splashAD = new SplashAD(getActivity2(), adUnitId, this, loadTimeout);
        splashAD.fetchAdOnly();
    }

    @Override
    public void attachContainer(ViewGroup container) {
        super.attachContainer(container);
        // Replaces any ad object made by markAttached, so a later setContainer shows this one
        // instead.
        splashAD = new SplashAD(getActivity2(), adUnitId, this, loadTimeout);
        splashAD.fetchAndShowIn(container);
    }

    @Override
    public void setContainer(ViewGroup container) {
        super.setContainer(container);
        // With no ad object made yet, nothing is shown and only the base class's handling runs.
        if (splashAD != null) {
            splashAD.showAd(container);
        }
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        handleAdLoaded();
    }

    @Override
    public void onNoAD(AdError error) {
        handleError(new AdError2(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADExposure() {
        // The exposure callback, not onADPresent, is what counts as the ad being shown.
        handleAdShow();
    }

    @Override
    public void onADClicked() {
        handleAdClick();
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADDismissed() {
        handleDismiss();
    }
}
