/*
 * Runs an SDK interstitial through the InterstitialAdapter base, with a RewardVideoListener as
 * listener. Each load() destroys the previous ad object, creates a new one with this adapter as
 * listener, starts loading, and resets the shown flag and ad info; show() plays the ready ad once.
 * The "sharing" config value is kept in displayRatio and the "price" value in maxShowTime, and
 * these two fields feed the bid and price until playback starts, when the playing ad's eCPM
 * replaces maxShowTime. A load success only reports loaded, and play end is not forwarded.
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
import app.sjm.ad.RewardVideoListener;
import ad.adapter.InterstitialAdapter;

import org.json.JSONObject;

/**
 * 定屏+插播
 */
public class WindmillInterstitialLegacyAdapter extends InterstitialAdapter implements WMInterstitialAdListener {

    /**
     * Replaced on each load by recreateAd; it is null before the first load, which show treats as
     * a failed load.
     */
    public WMInterstitialAd interstitialAd;
    /**
     * Guards against playing the same loaded ad twice; load clears it.
     */
    public boolean shown;
    /**
     * Set when playback starts and cleared by load; while null, prices come from maxShowTime.
     */
    public AdInfo adInfo;

    public WindmillInterstitialLegacyAdapter(Activity activity, String adId, RewardVideoListener listener) {
        super(activity, adId, listener);
    }

    @Override
    public void parseConfig(JSONObject config) {
        super.parseConfig(config);
        try {
            // The "sharing" value is stored in displayRatio; a missing key gives 0.8, and text
            // that is not a number leaves displayRatio unchanged.
            displayRatio = Float.parseFloat(config.optString("sharing", "0.8"));
        } catch (Throwable e) {}
        try {
            // The "price" value is stored in maxShowTime and defaults to 200 when missing or
            // non-numeric.
            maxShowTime = config.optInt("price", 200);
        } catch (Throwable e) {}
    }

    @Override
    public int getBidPrice() {
        int price = maxShowTime;
        try {
            if (adInfo != null && !TextUtils.isEmpty(adInfo.geteCPM())) {
                // The eCPM of the played ad is used instead of maxShowTime; with 200 and 0.8 the bid is 160.
                price = Integer.parseInt(adInfo.geteCPM());
            }
        } catch (Throwable e) {
        }
        int v = (int) (price * displayRatio);
        return v;
    }

    @Override
    public int getPrice() {
        // Returns the playing ad's eCPM when it parses as an integer, otherwise maxShowTime, with
        // no ratio applied.
        try {
            if (adInfo != null && !TextUtils.isEmpty(adInfo.geteCPM())) {
                int tmpVal = Integer.parseInt(adInfo.geteCPM());
                return tmpVal;
            }
        } catch (Throwable e) {
        }
        return maxShowTime;
    }

    @Override
    public void show() {
        // Without an ad object that is ready, the base is told the load failed.
        if (interstitialAd != null && interstitialAd.isReady()) {
            //loaded（广告加载成功回调），且未播放过，则直接播放。
            if (!shown) {
                // shown is set right after starting playback, so a repeated call reports
                // already-shown instead.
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
        // The ad must be recreated before loadAd, since recreateAd destroys the old object; the
        // flags are then reset for the new ad.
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
        // Closing is reported through this base's notifyClosed.
        notifyClosed();
    }

    @Override
    public void onInterstitialAdLoadError(WindMillError windMillError, String s) {
        super.onSjmAdError(new AdError2(windMillError.getErrorCode(), windMillError.getMessage()));
    }

    @Override
    public void onInterstitialAdLoadSuccess(String s) {
        // Only loaded is reported; no separate ready call is made here.
        super.onSjmAdLoaded();
    }

    @Override
    public void onInterstitialAdPlayEnd(AdInfo adInfo) {
    }

    @Override
    public void onInterstitialAdPlayError(WindMillError windMillError, String s) {
        // Playback errors take the same path as load errors.
        super.onSjmAdError(new AdError2(windMillError.getErrorCode(), windMillError.getMessage()));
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
