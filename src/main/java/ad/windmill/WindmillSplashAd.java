/*
 * Adapts the SDK's WMSplashAd to SplashAdapter along two paths: markAttached loads an ad without
 * showing it and a later setContainer shows it in the given container, while loadAndShow builds a
 * new ad that loads and shows in one call. Each path replaces splashAd and disables the SDK's
 * auto-hide. SDK callbacks are forwarded to the base class, and the AdInfo from the present
 * callback supplies the eCPM that replaces the configured price in getTimeoutMs and
 * getShowTimeout.
 */
package ad.windmill;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.splash.IWMSplashEyeAd;
import com.velrilio.sdk.splash.WMSplashAd;
import com.velrilio.sdk.splash.WMSplashAdListener;
import com.velrilio.sdk.splash.WMSplashAdRequest;

import ad.adapter.SplashAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;

import org.json.JSONObject;

public class WindmillSplashAd extends SplashAdapter implements WMSplashAdListener {
    public boolean shown = false;
    public WMSplashAd splashAd;
    public AdInfo adInfo;

    public WindmillSplashAd(Activity activity, FullScreenAdListener fullScreenAdListener, String spaceId, int timeout) {
        super(activity, fullScreenAdListener, spaceId, timeout);
    }

    @Override
    public void setAdData(JSONObject adData) {
        super.setAdData(adData);
        try {
            this.displayRatio = Float.parseFloat(adData.optString("sharing", "0.8"));
        } catch (Throwable e) {
        }
        try {
            // Here "price" (default 200) is stored in timeoutMs and "sharing" (default "0.8") in
            // displayRatio; both getters below treat timeoutMs as the price.
            this.timeoutMs = adData.optInt("price", 200);
        } catch (Throwable e) {
        }
    }

    @Override
    public int getTimeoutMs() {
        try {
            // A presented ad's eCPM overwrites timeoutMs and the result is scaled: "300" with
            // displayRatio 0.8 stores 300 and returns 240. A decimal eCPM fails Integer.parseInt
            // and the stored value is scaled instead.
            if (adInfo != null && !TextUtils.isEmpty(adInfo.geteCPM())) {
                String message = "adInfo.geteCPM()=" + adInfo.geteCPM();
                timeoutMs = Integer.parseInt(adInfo.geteCPM());
            }
        } catch (Throwable e) {
        }
        return (int) (timeoutMs * displayRatio);
    }

    @Override
    public int getShowTimeout() {
        try {
            if (adInfo != null && !TextUtils.isEmpty(adInfo.geteCPM())) {
                String message = "adInfo.getRealEcpm()=" + adInfo.geteCPM();
                // Returns the raw eCPM without storing it, or timeoutMs when there is no usable
                // eCPM.
                return Integer.parseInt(adInfo.geteCPM());
            }
        } catch (Throwable e) {
        }
        return timeoutMs;
    }

    @Override
    public void release() {

    }


    @Override
    public void markAttached() {
        super.markAttached();
        shown = false;
        WMSplashAdRequest splashAdRequest = new WMSplashAdRequest(adId, "", null);
        splashAdRequest.setDisableAutoHideAd(true);
        splashAd = new WMSplashAd(getActivity2(), splashAdRequest, this);
        // Only loads; nothing is shown until setContainer calls showAd with a container.
        splashAd.loadAdOnly();
    }

    @Override
    public void loadAndShow(ViewGroup container) {
        super.loadAndShow(container);
        WMSplashAdRequest splashAdRequest = new WMSplashAdRequest(adId, "", null);
        splashAdRequest.setDisableAutoHideAd(true);
        splashAd = new WMSplashAd(getActivity2(), splashAdRequest, this);
        splashAd.loadAdAndShow(container);
    }

    @Override
    public void setContainer(ViewGroup container) {
        super.setContainer(container);
        shown = false;
        // Does nothing until markAttached has made splashAd.
        if (splashAd != null) {
            splashAd.showAd(container);
        }
    }

    @Override
    public void onSplashAdSuccessLoad(String placementId) {
        super.handleAdLoaded();
    }


    @Override
    public void onSplashAdFailToLoad(WindMillError windMillError, String placementId) {
        super.handleError(new AdError2(windMillError.getErrorCode(), windMillError.getMessage() + ": " + placementId));
    }

    @Override
    public void onAdFailed(int ecpm, int winEcpm, String winChannel) {
    }


    @Override
    public void onSplashAdSuccessPresent(AdInfo adInfo) {
        // adInfo is set only here and is not cleared when markAttached or loadAndShow build a new
        // ad, so pricing may use the previous presentation's eCPM until the next one is presented.
        this.adInfo = adInfo;
        super.handleAdShow();
    }


    @Override
    public void onSplashAdClicked(AdInfo adInfo) {
        super.handleAdClick();
    }

    @Override
    public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iwmSplashEyeAd) {
        super.handleDismiss();
    }
}
