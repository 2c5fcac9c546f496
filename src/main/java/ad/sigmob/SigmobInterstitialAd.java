/*
 * Adapts a Sigmob new-interstitial ad to BaseFullScreenAdapter: the constructor builds one SDK ad
 * object through createAd, load() starts loading it, and the SDK callbacks report
 * loaded-and-ready, show, click, close and errors to the base class. show() only shows when the
 * object reports ready, and each load is shown at most once, guarded by the shown flag that load()
 * clears. Pricing reads configured sharing and price values, replaced by the SDK's eCPM once
 * positive, and the bidding hooks send win and loss notifications through the same object.
 */
package ad.sigmob;

import android.app.Activity;
import android.text.TextUtils;

import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;

import ad.adapter.BaseFullScreenAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.InterstitialListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SigmobInterstitialAd extends BaseFullScreenAdapter implements WindNewInterstitialAdListener {
    public WindNewInterstitialAd interstitialAd;
    public boolean shown;

    public SigmobInterstitialAd(Activity activity, String posId, InterstitialListener rewardedVideoAdListener) {
        super(activity, posId, rewardedVideoAdListener);

        // The ad object must exist before load(), which calls loadAd on it without a null check.
        createAd();
    }

    @Override
    public void parseConfig(JSONObject adData) {
        super.parseConfig(adData);
        try {
            // A missing sharing key falls back to "0.8"; an unparsable value leaves sharingRate
            // unchanged.
            this.sharingRate = Float.parseFloat(adData.optString("sharing", "0.8"));
        } catch (Throwable e) {
        }
        try {
            this.price = adData.optInt("price", 400);
        } catch (Throwable e) {
        }
    }

    @Override
    public int getPrice() {
        try {
            // eCPM "750.9" with sharingRate 0.8 stores 750 in price and returns 600; an empty,
            // non-positive or unparsable eCPM returns price as stored, without scaling.
            if (!TextUtils.isEmpty(interstitialAd.getEcpm()) && Double.parseDouble(interstitialAd.getEcpm()) > 0)
                return (int) ((price = (int) Double.parseDouble(interstitialAd.getEcpm())) * sharingRate);
        } catch (Throwable e) {
        }
        return price;
    }

    // Maps the winning channel name to the ADN id used in bidding notifications.
    public final String getAdnId(String thirdChannel) {
        String adnId;
        if (thirdChannel.equals("TT") || thirdChannel.equals("csjbd")) {
            adnId = "2";
        } else if (thirdChannel.equals("ks")) {
            adnId = "4";
        } else if (thirdChannel.equals("gdt")) {
            adnId = "3";
        } else if (thirdChannel.equals("sig")) {
            adnId = "1";
        } else if (thirdChannel.equals("BD")) {
            adnId = "5";
        } else {
            adnId = "10001";
        }
        return adnId;
    }

    @Override
    public void sendLossNotification(int ecpm, int winEcpm, String winChannel) {
        if (interstitialAd != null) {

            Map<String, Object> options = new HashMap<>();
            options.put("AUCTION_PRICE", winEcpm);
            options.put("CURRENCY", "CNY");
            options.put("ADN_ID", getAdnId(winChannel));
            // An own eCPM of 0 is reported as low price; every other value as a return timeout.
            if (ecpm == 0) {
                options.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
            } else {
                options.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.getCode());
            }
            interstitialAd.sendLossNotificationWithInfo(options);
        }
    }

    @Override
    public int getEcpm() {
        try {
            // Unscaled counterpart of getPrice: it stores and returns the truncated eCPM, so
            // "750.9" gives 750.
            if (!TextUtils.isEmpty(interstitialAd.getEcpm()) && Double.parseDouble(interstitialAd.getEcpm()) > 0)
                price = (int) Double.parseDouble(interstitialAd.getEcpm());
        } catch (Throwable e) {
        }
        return price;
    }


    @Override
    public void sendWinNotification() {
        if (interstitialAd != null) {
            Map<String, Object> options = new HashMap<>();
            options.put("AUCTION_PRICE", interstitialAd.getEcpm());
            options.put("CURRENCY", "CNY");

            interstitialAd.sendWinNotificationWithInfo(options);
        }
    }


    @Override
    public void show() {
        // A false isReady is treated the same as a missing object and reported through
        // onLoadFailed2.
        if (interstitialAd != null && interstitialAd.isReady()) {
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
    public void load() {
        interstitialAd.loadAd();
        // Clearing shown after loadAd starts lets the next show() display the new ad.
        shown = false;
    }

    public final WindNewInterstitialAd createAd() {
        // Any previous object is destroyed first so only one SDK ad object is held; the new one is
        // built from adId and gets this adapter as listener.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        WindNewInterstitialAdRequest interstitialAdRequest = new WindNewInterstitialAdRequest(adId, "", null);
        interstitialAd = new WindNewInterstitialAd(interstitialAdRequest);
        interstitialAd.setWindNewInterstitialAdListener(this);
        return interstitialAd;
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
        // One SDK success sends both the loaded and the ready notifications, in that order.
        onSjmAdLoaded();
        onAdReady();
    }


    @Override
    public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
        // The callback's string argument is not included in the error text.
        onSjmAdError(new AdError2(windAdError.getErrorCode(), windAdError.getMessage()));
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
        // The ad object is kept after closing; the next load() reuses it.
        notifyClose();
    }


    @Override
    public void onInterstitialAdShowError(WindAdError windAdError, String s) {
        onSjmAdError(new AdError2(windAdError.getErrorCode(), windAdError.getMessage()));
    }
}
