/*
 * Adapts a Sigmob reward video ad to RewardVideoAdAdapter. The SDK object is created lazily by
 * getRewardVideoAd on first use and reused after that; loadAd2 clears adLoaded and starts a load,
 * the preload or load success callback sets it, and showAd shows only after canShowAd finds the ad
 * loaded and ready. SDK callbacks are forwarded to the base class's handle methods, and
 * onPlayStarted and onPlayFailed send the bidding win and loss notifications. Pricing follows
 * configured sharing and price values, replaced by the SDK's eCPM once it is positive.
 */
package ad.sigmob;

import android.app.Activity;
import android.text.TextUtils;

import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenVideoListener;
import ad.reward.RewardVideoAdAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SigmobRewardVideoAd extends RewardVideoAdAdapter implements WindRewardVideoAdListener {
    public boolean adLoaded = false;
    public WindRewardVideoAd rewardVideoAd;

    public SigmobRewardVideoAd(Activity activity, String posId, FullScreenVideoListener rewardedVideoAdListener, boolean isServer) {
        super(activity, posId, rewardedVideoAdListener, isServer);
    }

    public final WindRewardVideoAd getRewardVideoAd() {
        // The options map with the user id is built on every call but only used when the object is
        // first created; the listener is set again each time, on the new or reused object.
        Map<String, Object> options = new HashMap<>();
        options.put("lance", String.valueOf(userId));
        if (rewardVideoAd == null)
            rewardVideoAd = new WindRewardVideoAd(new WindRewardAdRequest(placementId, userId, options));
        rewardVideoAd.setWindRewardVideoAdListener(this);
        return rewardVideoAd;
    }

    // Maps the winning channel name to the ADN id used in bidding notifications.
    public final String getAdnId(String adnName) {
        String adnId;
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
    public void setExtra(JSONObject extra) {
        super.setExtra(extra);
        try {
            // A missing sharing key falls back to "0.8" and a missing or non-numeric price to 400;
            // an unparsable sharing value leaves sharingRate as it was.
            this.sharingRate = Float.parseFloat(extra.optString("sharing", "0.8"));
        } catch (Throwable e) {
        }
        try {
            this.price = extra.optInt("price", 400);
        } catch (Throwable e) {
        }
    }

    @Override
    public int getPrice() {
        try {
            String message = "rewardVideoAD.getEcpm()=" + rewardVideoAd.getEcpm();
            // eCPM "1200" with sharingRate 0.8 stores 1200 in price and returns 960; if
            // rewardVideoAd is still null the call throws, the error is swallowed and price is
            // returned unscaled.
            if (!TextUtils.isEmpty(rewardVideoAd.getEcpm()) && Double.parseDouble(rewardVideoAd.getEcpm()) > 0)
                return (int) ((price = (int) Double.parseDouble(rewardVideoAd.getEcpm())) * sharingRate);
        } catch (Throwable e) {
        }
        return price;
    }

    @Override
    public int getPriceValue() {
        try {
            String message = "rewardVideoAD.getEcpm2()=" + rewardVideoAd.getEcpm();
            // Stores and returns the truncated positive eCPM without the sharing scale; otherwise
            // returns price as last stored.
            if (!TextUtils.isEmpty(rewardVideoAd.getEcpm()) && Double.parseDouble(rewardVideoAd.getEcpm()) > 0)
                price = (int) Double.parseDouble(rewardVideoAd.getEcpm());
        } catch (Throwable e) {
        }
        return price;
    }

    @Override
    public void onPlayFailed(int ecpm, int winEcpm, String winChannel) {
        if (rewardVideoAd != null) {
            Map<String, Object> options = new HashMap<>();
            options.put("AUCTION_PRICE", winEcpm);
            options.put("CURRENCY", "CNY");
            options.put("ADN_ID", getAdnId(winChannel));
            // An own eCPM of 0 gives a low-price loss reason; any other value gives a timeout
            // reason.
            if (ecpm == 0) {
                options.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
            } else {
                options.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.getCode());
            }
            rewardVideoAd.sendLossNotificationWithInfo(options);
        }
    }

    @Override
    public void onPlayStarted() {
        if (rewardVideoAd != null) {
            Map<String, Object> options = new HashMap<>();
            // The win notification reports the SDK's own eCPM string as the auction price.
            options.put("AUCTION_PRICE", rewardVideoAd.getEcpm());
            options.put("CURRENCY", "CNY");
            rewardVideoAd.sendWinNotificationWithInfo(options);
        }
    }

    @Override
    public void loadAd2() {
        // Cleared before loading so that canShowAd refuses any show until a success callback for
        // this load arrives.
        adLoaded = false;

        getRewardVideoAd().loadAd();
    }

    // Reports an error and refuses showing when the ad has not loaded or is no longer ready.
    public final boolean canShowAd() {
        // Each getRewardVideoAd call here creates the object if absent and re-registers the
        // listener.
        boolean flag = !adLoaded || getRewardVideoAd() == null;
        if (flag) {
            handleAdError(new AdError2(999001, "成功加载广告后再进行广告展示！"));
            return false;
        }
        // A loaded ad that is not ready is reported, and false is returned so show() is not attempted.
        if (getRewardVideoAd() != null && !getRewardVideoAd().isReady()) {
            handleAdError(new AdError2(999001, "成功加载广告后再进行广告展示！"));
            return false;
        }
        return true;
    }

    @Override
    public void showAd() {
        if (canShowAd()) {
            // reportStartShow runs right after show is requested, before onRewardAdPlayStart
            // confirms playback.
            getRewardVideoAd().show(null);
            super.reportStartShow();
        }
    }

    @Override
    public void onRewardAdLoadSuccess(String s) {
        // Both success callbacks set adLoaded, so a preload success alone already allows showAd;
        // the load success reports the video cached, the preload success reports the ad loaded.
        adLoaded = true;
        this.handleVideoCached();
    }

    @Override
    public void onRewardAdPreLoadSuccess(String s) {
        adLoaded = true;
        handleAdLoaded(this.placementId);
    }

    @Override
    public void onRewardAdPreLoadFail(String s) {
        //not implement
    }

    @Override
    public void onRewardAdLoadError(WindAdError windAdError, String s) {
        handleAdError(new AdError2(windAdError.getErrorCode(), windAdError.getMessage() + ":" + s));
    }

    @Override
    public void onRewardAdPlayStart(String s) {
        handleAdShow();
    }

    @Override
    public void onRewardAdPlayError(WindAdError windAdError, String s) {
        handleAdError(new AdError2(windAdError.getErrorCode(), windAdError.getMessage() + ":" + s));
    }

    @Override
    public void onRewardAdPlayEnd(String s) {
        handleVideoComplete();
    }

    @Override
    public void onRewardAdClicked(String s) {
        handleAdClick();
    }

    @Override
    public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String s) {
        // The reward is reported under this adapter's placementId; the reward info and callback
        // string are not used.
        handleReward(this.placementId);
    }

    @Override
    public void onRewardAdClosed(String s) {
        handleAdClose();
    }
}
