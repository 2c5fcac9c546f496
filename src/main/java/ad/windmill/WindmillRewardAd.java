/*
 * Wraps the SDK's WMRewardAd in RewardVideoAdAdapter: getRewardAd creates it lazily for the
 * activity and reuses it, loadAd2 clears the loaded flag and the stored AdInfo before loading, and
 * the load-success callback sets adLoaded so showAd can pass canShowAd. Playback and reward
 * callbacks store the AdInfo they carry, and getPrice and getPriceValue read its eCPM in place of
 * the configured price. The bidding hooks onPlayFailed and onPlayStarted are left empty, so no win
 * or loss notice is sent from here.
 */
package ad.windmill;

import android.app.Activity;
import android.text.TextUtils;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.reward.WMRewardAd;
import com.velrilio.sdk.reward.WMRewardAdListener;
import com.velrilio.sdk.reward.WMRewardAdRequest;
import com.velrilio.sdk.reward.WMRewardInfo;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenVideoListener;
import ad.reward.RewardVideoAdAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WindmillRewardAd extends RewardVideoAdAdapter implements WMRewardAdListener {
    public boolean adLoaded = false;
    public WMRewardAd rewardAd;
    public AdInfo adInfo2;


    public WindmillRewardAd(Activity activity, String posId, FullScreenVideoListener rewardedVideoAdListener, boolean isServer) {
        super(activity, posId, rewardedVideoAdListener, isServer);
    }


    public final WMRewardAd getRewardAd() {
        // The options map is built on every call but only used when the object is first created;
        // the activity returned by getActivity() at that moment is the one the object is built
        // with.
        Map<String, Object> options = new HashMap<>();
        options.put("lance", String.valueOf(userId));
        if (rewardAd == null)
            rewardAd = new WMRewardAd(getActivity(), new WMRewardAdRequest(placementId, userId, options));
        rewardAd.setRewardedAdListener(this);
        return rewardAd;
    }

    // Reports an error and refuses showing when the ad has not loaded or is no longer ready.
    public final boolean canShowAd() {
        boolean flag = !adLoaded || getRewardAd() == null;
        if (flag) {
            handleAdError(new AdError2(999001, "成功加载广告后再进行广告展示！"));
            return false;
        }
        // A loaded ad that is no longer ready is reported as an error, and false is returned so
        // show() is not attempted.
        if (getRewardAd() != null && !getRewardAd().isReady()) {
            handleAdError(new AdError2(999001, "成功加载广告后再进行广告展示！"));
            return false;
        }
        return true;
    }


    @Override
    public void setExtra(JSONObject extra) {
        super.setExtra(extra);
        try {
            this.sharingRate = Float.parseFloat(extra.optString("sharing", "0.8"));
        } catch (Throwable e) {
        }
        try {
            // A missing sharing key falls back to "0.8" and a missing or non-numeric price to 400.
            this.price = extra.optInt("price", 400);
        } catch (Throwable e) {
        }
    }

    @Override
    public int getPrice() {
        // The eCPM read here is not written back: eCPM "500" with sharingRate 0.8 returns 400
        // while price keeps its configured value; a decimal string such as "500.5" fails
        // Integer.parseInt and the configured price is scaled instead.
        int bidBase = price;
        try {
            // Once playback has reported an eCPM, it is used instead of the configured price; if it
            // does not parse, the configured price is used.
            if (adInfo2 != null && !TextUtils.isEmpty(adInfo2.geteCPM()))
                bidBase = Integer.parseInt(adInfo2.geteCPM());
        } catch (Throwable e) {
        }
        return (int) (bidBase * sharingRate);
    }

    @Override
    public int getPriceValue() {
        try {
            // Unscaled: returns the AdInfo eCPM as an integer when present and parsable, otherwise
            // the configured price.
            if (adInfo2 != null && !TextUtils.isEmpty(adInfo2.geteCPM())) {
                return Integer.parseInt(adInfo2.geteCPM());
            }
        } catch (Throwable e) {
        }
        return price;
    }

    @Override
    public void onPlayFailed(int ecpm, int winEcpm, String winChannel) {
    }

    @Override
    public void onPlayStarted() {
    }

    @Override
    public void loadAd2() {
        adLoaded = false;
        // Clearing adInfo2 makes pricing for the new load use the configured price until playback
        // reports a fresh AdInfo.
        adInfo2 = null;
        getRewardAd().loadAd();
    }

    @Override
    public void showAd() {
        if (canShowAd()) {
            getRewardAd().show(getActivity(), null);
            // reportStartShow follows the show request at once, before onVideoAdPlayStart arrives.
            super.reportStartShow();
        }
    }

    @Override
    public void onVideoAdLoadSuccess(String placementId) {
        adLoaded = true;
        // One success callback reports both loaded and cached, in that order.
        handleAdLoaded(this.placementId);
        handleVideoCached();
    }

    @Override
    public void onVideoAdLoadError(WindMillError windMillError, String placementId) {
        handleAdError(new AdError2(windMillError.getErrorCode(), windMillError.getMessage() + ":" + placementId));
    }

    @Override
    public void onVideoAdPlayStart(AdInfo adInfo) {
        this.adInfo2 = adInfo;
        handleAdShow();
    }

    @Override
    public void onVideoAdPlayError(WindMillError windMillError, String placementId) {
        handleAdError(new AdError2(windMillError.getErrorCode(), windMillError.getMessage() + ":" + placementId));
    }

    @Override
    public void onVideoAdPlayEnd(AdInfo adInfo) {
        handleVideoComplete();
    }

    @Override
    public void onVideoAdClicked(AdInfo adInfo) {
        handleAdClick();
    }

    @Override
    public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
        // The reward callback's AdInfo replaces the one from play start, so later pricing uses the
        // newest eCPM.
        this.adInfo2 = adInfo;
        handleReward(placementId);
    }

    @Override
    public void onVideoAdClosed(AdInfo adInfo) {
        handleAdClose();
    }
}
