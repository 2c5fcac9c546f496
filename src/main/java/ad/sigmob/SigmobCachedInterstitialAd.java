/*
 * Adapts a Sigmob new-interstitial ad to the InterstitialAdapter base by holding one SDK ad object
 * built from a fixed request and registering itself as its listener. The SDK's load, show, click,
 * close and error callbacks are forwarded to the base class's notify methods, and the bidding
 * hooks send win or loss notifications through the same object. The shown flag lets onPreload show
 * a loaded ad once; after a close the SDK object is replaced, and destroy() clears the flag and
 * loads again. Prices come from configuration and are replaced by the SDK's eCPM once it reports a
 * positive value.
 */
package ad.sigmob;

import android.app.Activity;
import android.text.TextUtils;

import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;

import ad.adapter.InterstitialAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SigmobCachedInterstitialAd extends InterstitialAdapter implements WindNewInterstitialAdListener {
    public WindNewInterstitialAd interstitialAd;

    public boolean shown;

    private final WindNewInterstitialAdRequest interstitialAdRequest;

    public SigmobCachedInterstitialAd(Activity activity, String posId, RewardVideoListener rewardVideoListener) {
        super(activity, posId, rewardVideoListener);

        interstitialAdRequest = new WindNewInterstitialAdRequest(posId, "", null);
        interstitialAd = new WindNewInterstitialAd(interstitialAdRequest);
        interstitialAd.setWindNewInterstitialAdListener(this);
    }

    @Override
    public void applyConfig(JSONObject adData) {
        super.applyConfig(adData);
        try {
            // A missing sharing key yields the default "0.8"; a value that does not parse as a
            // float throws, the error is swallowed, and displayRatio keeps its previous value.
            this.displayRatio = Float.parseFloat(adData.optString("sharing", "0.8"));
        } catch (Throwable e) {
        }
        try {
            this.maxShowTime = adData.optInt("price", 400);
        } catch (Throwable e) {
        }
    }

    @Override
    public void destroy() {
        // Clears the shown flag and starts a new load on the current ad object.
        shown = false;
        // Loads on whatever object is current, which after onInterstitialAdClosed is the freshly
        // built replacement.
        interstitialAd.loadAd();
    }

    @Override
    public int getMaxShowTime() {
        try {
            String message = "interstitialAD.getEcpm()=" + interstitialAd.getEcpm();
            // A positive SDK eCPM is truncated, stored into maxShowTime and scaled by
            // displayRatio: eCPM "1000.5" with ratio 0.8 stores 1000 and returns 800. An empty,
            // zero or unparsable eCPM, or a null ad object, falls through to return the stored
            // maxShowTime unscaled.
            if (!TextUtils.isEmpty(interstitialAd.getEcpm()) && Double.parseDouble(interstitialAd.getEcpm()) > 0)
                return (int) ((maxShowTime = (int) Double.parseDouble(interstitialAd.getEcpm())) * displayRatio);
        } catch (Throwable e) {
        }
        return maxShowTime;
    }

    @Override
    public int getShowDuration() {
        try {
            String message = "interstitialAD.getEcpm2()=" + interstitialAd.getEcpm();
            // Same lookup as getMaxShowTime but without scaling: eCPM "1000.5" stores and returns
            // 1000; otherwise the last stored value (configured price or an earlier eCPM) is
            // returned.
            if (!TextUtils.isEmpty(interstitialAd.getEcpm()) && Double.parseDouble(interstitialAd.getEcpm()) > 0)
                maxShowTime = (int) Double.parseDouble(interstitialAd.getEcpm());
        } catch (Throwable e) {
        }
        return maxShowTime;
    }

    @Override
    public void onBidWin() {
        if (interstitialAd != null) {

            Map<String, Object> options = new HashMap<>();
            options.put("AUCTION_PRICE", interstitialAd.getEcpm());
            options.put("CURRENCY", "CNY");

            interstitialAd.sendWinNotificationWithInfo(options);
        }
    }

    // Maps the winning channel name to the ADN id used in bidding notifications.
    public final String getAdnId(String adnName) {
        String adnId;
        // Names are matched exactly and case-sensitively; any other name, including an empty one,
        // gets "10001", while a null name throws NullPointerException.
        if (adnName.equals("TT") || adnName.equals("csjbd")) {
            adnId = "2";
        } else if (adnName.equals("ks")) {
            adnId = "4";
        } else if (adnName.equals("gdt")) {
            adnId = "3";
        } else if (adnName.equals("sig")) {
            adnId = "1";
        } else if (adnName.equals("BD")) {
            adnId = "5";
        } else {
            adnId = "10001";
        }
        return adnId;
    }

    @Override
    public void onBidLoss(int ecpm, int winEcpm, String adnName) {
        if (interstitialAd != null) {

            Map<String, Object> options = new HashMap<>();
            options.put("AUCTION_PRICE", winEcpm);
            options.put("CURRENCY", "CNY");
            options.put("ADN_ID", getAdnId(adnName));
            // An own eCPM of 0 is reported as a low-price loss; any other value, including a
            // negative one, is reported as a timeout loss.
            if (ecpm == 0) {
                options.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
            } else {
                options.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.getCode());
            }
            interstitialAd.sendLossNotificationWithInfo(options);
        }
    }

    @Override
    public void onPreload() {
        WindNewInterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            // The first call shows the ad and sets shown; further calls until destroy() resets the
            // flag go to onAlreadyShown instead.
            if (!shown) {
                interstitialAd.show(null);
                shown = true;
            } else
                onAlreadyShown();
        } else {
            onLoadFailed2();
        }
    }

    @Override
    public void onInterstitialAdPreLoadSuccess(String s) {
        //not implement
    }

    @Override
    public void onInterstitialAdPreLoadFail(String s) {
        //not implement
    }

    @Override
    public void onInterstitialAdLoadSuccess(String s) {
        onSjmAdLoaded();
    }

    @Override
    public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
        onSjmAdError(new AdError2(windAdError.getErrorCode(), windAdError.getMessage() + ": " + s));
    }

    @Override
    public void onInterstitialAdShow(String s) {
        onSjmAdShow();
    }

    @Override
    public void onInterstitialAdClicked(String s) {
        onSjmAdClicked();
    }

    @Override
    public void onInterstitialAdClosed(String s) {
        notifyClosed();
        // The closed object is destroyed and replaced with a new one from the same request and
        // listener; the replacement is not loaded here, and shown stays true until destroy()
        // clears it and calls loadAd.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = new WindNewInterstitialAd(interstitialAdRequest);
            interstitialAd.setWindNewInterstitialAdListener(this);
        }
    }

    @Override
    public void onInterstitialAdShowError(WindAdError windAdError, String s) {
        onSjmAdError(new AdError2(windAdError.getErrorCode(), windAdError.getMessage() + ": " + s));
    }
}
