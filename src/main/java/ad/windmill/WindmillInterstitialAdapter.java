/*
 * Wraps an SDK interstitial behind the full-screen adapter base. Each load() destroys any previous
 * ad object, builds a new one with this adapter as listener, starts loading, and resets the shown
 * flag and stored ad info. show() then plays the ad once if the SDK says it is ready. SDK
 * callbacks pass load, ready, play start, play end, click, close and error events to the base. Bid
 * and price use the config values until playback starts, then the eCPM reported for the playing
 * ad.
 */
package ad.windmill;

import android.app.Activity;
import android.text.TextUtils;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.interstitial.WMInterstitialAd;
import com.velrilio.sdk.interstitial.WMInterstitialAdListener;
import com.velrilio.sdk.interstitial.WMInterstitialAdRequest;
import com.velrilio.sdk.models.AdInfo;

import app.sjm.ad.AdError2;
import app.sjm.ad.InterstitialListener;
import ad.adapter.BaseFullScreenAdapter;

import org.json.JSONObject;

/**
 * 定屏+插播
 */
public class WindmillInterstitialAdapter extends BaseFullScreenAdapter implements WMInterstitialAdListener {

    /**
     * Replaced on each load by recreateAd; it is null before the first load, which show treats as
     * a failed load.
     */
    public WMInterstitialAd interstitialAd;
    /**
     * Set after show starts the current ad, so a second show reports already-shown instead of
     * playing again; load clears it.
     */
    public boolean shown;
    /**
     * Set when playback starts and cleared by load; while null, prices come from the config.
     */
    public AdInfo adInfo;

    public WindmillInterstitialAdapter(Activity activity, String adId, InterstitialListener listener) {
        super(activity, adId, listener);
    }

    @Override
    public void parseConfig(JSONObject config) {
        super.parseConfig(config);
        try {
            // A missing "sharing" key gives 0.8; text that is not a number is caught and leaves
            // sharingRate unchanged.
            sharingRate = Float.parseFloat(config.optString("sharing", "0.8"));
        } catch (Throwable e) {}
        try {
            // A missing or non-numeric "price" gives 400.
            price = config.optInt("price", 400);
        } catch (Throwable e) {}
    }

    @Override
    public int getBidPrice() {
        int bidBase = price;
        try {
            if (adInfo != null && !TextUtils.isEmpty(adInfo.geteCPM())) {
                // The eCPM of the ad that started playing is used instead of the stored price; with
                // 400 and 0.8 the bid is 320.
                bidBase = Integer.parseInt(adInfo.geteCPM());
            }
        } catch (Throwable e) {
        }
        int bidPrice = (int) (bidBase * sharingRate);
        return bidPrice;
    }

    @Override
    public int getPrice() {
        // Returns the playing ad's eCPM when it parses as an integer, otherwise the configured
        // price, with no sharing rate applied.
        try {
            if (adInfo != null && !TextUtils.isEmpty(adInfo.geteCPM())) {
                int tmpVal = Integer.parseInt(adInfo.geteCPM());
                return tmpVal;
            }
        } catch (Throwable e) {
        }
        return price;
    }

    @Override
    public void show() {
        // With no ad object, or one that is not ready, the base is told the load failed and
        // nothing is played.
        if (interstitialAd != null && interstitialAd.isReady()) {
            //loaded（广告加载成功回调），且未播放过，则直接播放。
            if (!shown) {
                // Playback starts on the host activity, and shown is set at once so a repeated
                // call cannot start it twice.
                interstitialAd.show(getHostActivity(), null);
                shown = true;
            } else {
                onAlreadyShown();
            }
        } else {
            onLoadFailed2();
        }
    }

    @Override
    public void load() {
        // recreateAd must run before loadAd, because it destroys the old object and installs the
        // new one; shown and adInfo are then reset so the new ad can be shown and is priced from
        // the config.
        recreateAd();
        interstitialAd.loadAd();
        shown = false;
        adInfo = null;
    }

    public final WMInterstitialAd recreateAd() {
        // Destroying the previous ad before it is replaced leaves only one SDK ad object per
        // adapter.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        WMInterstitialAdRequest request = new WMInterstitialAdRequest(adId, "", null);
        interstitialAd = new WMInterstitialAd(getHostActivity(), request);
        //插屏广告添加回调监听
        interstitialAd.setInterstitialAdListener(this);
        return interstitialAd;
    }

    @Override
    public void onInterstitialAdClicked(AdInfo adInfo) {
        onSjmAdClicked();
    }

    @Override
    public void onInterstitialAdClosed(AdInfo adInfo) {
        notifyClose();
    }

    @Override
    public void onInterstitialAdLoadError(WindMillError windMillError, String s) {
        super.onSjmAdError(new AdError2(windMillError.getErrorCode(), windMillError.getMessage()));
    }

    @Override
    public void onInterstitialAdLoadSuccess(String s) {
        super.onSjmAdLoaded();
        // A load success is reported to the base both as loaded and as ready.
        super.onAdReady();
    }

    @Override
    public void onInterstitialAdPlayEnd(AdInfo adInfo) {
        // The end of playback is reported to the base as video completion.
        super.notifyVideoComplete();
    }

    @Override
    public void onInterstitialAdPlayError(WindMillError error, String s) {
        // Playback errors take the same error path as load errors.
        super.onSjmAdError(new AdError2(error.getErrorCode(), error.getMessage()));
    }

    @Override
    public void onInterstitialAdPlayStart(AdInfo adInfo) {
        // Stored before the base is notified, so bid and price switch to this ad's eCPM.
        this.adInfo = adInfo;
        super.onSjmAdShow();
    }

    @Override
    public void onNotified(int code, int ext, String msg) {
    }

    @Override
    public void onCleared() {
    }

}
