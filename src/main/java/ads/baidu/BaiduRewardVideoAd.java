/*
 * Adapts the SDK's RewardVideoAd to RewardVideoAdAdapter. loadAd2 clears adLoaded and starts a
 * load. SDK listener callbacks set the flag and pass load, cache, show, click, close, completion,
 * reward and error events to the base class's handle methods. showAd plays only when the ad is
 * both loaded and ready. Price methods read the SDK's ECPM level string, and onBidWin and
 * onBidLoss report bidding results back to the same RewardVideoAd.
 */
package ads.baidu;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import ad.reward.RewardVideoAdAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenVideoListener;

import java.util.LinkedHashMap;

/**
 * Video
 */
public class BaiduRewardVideoAd extends RewardVideoAdAdapter implements RewardVideoAd.RewardVideoAdListener {

    /**
     * Set by onAdLoaded or onVideoDownloadSuccess and cleared by loadAd2.
     */
    public boolean adLoaded = false;// 广告加载成功的标志
    public final RewardVideoAd rewardAd;

    public BaiduRewardVideoAd(Activity activity, String id, FullScreenVideoListener listener, boolean isServerSideVerify) {
        super(activity, id, listener, isServerSideVerify);
        // The SDK instance always gets false as its last argument. isServerSideVerify goes only to
        // the base class.
        rewardAd = new RewardVideoAd(activity, id, this, false);
    }

    /**
     * Whenever it returns false it also reports error 999001, so an early showAd call produces an
     * error callback.
     */
    public final boolean isAdReady() {
        if (adLoaded && rewardAd != null && rewardAd.isReady()) {
            return true;
        }
        handleAdError(new AdError2(999001, "成功加载广告后再进行广告展示！"));
        return false;
    }

    @Override
    public void showAd() {
        if (isAdReady()) {
            rewardAd.show();
        }
    }

    @Override
    public int getPrice() {
        // Example: ECPM "150" with sharingRate 0.8 stores 150 in price and returns 120. When the
        // ECPM is empty, zero or negative, the stored price is scaled instead. A non-numeric
        // string throws NumberFormatException.
        if (TextUtils.isEmpty(rewardAd.getECPMLevel())) {
            return (int) (price * sharingRate);
        } else {
            double ecpmLevel = Double.parseDouble(rewardAd.getECPMLevel());
            if (ecpmLevel > 0) {
                price = (int) ecpmLevel;
                return (int) (ecpmLevel * sharingRate);
            } else {
                return (int) (price * sharingRate);
            }
        }
    }

    @Override
    public int getPriceValue() {
        // This value is unscaled and truncated, so "150.7" gives 150. Unlike getPrice, it leaves
        // price unchanged and returns a zero or negative ECPM as is.
        if (TextUtils.isEmpty(rewardAd.getECPMLevel())) {
            return price;
        } else {
            return (int) Double.parseDouble(rewardAd.getECPMLevel());
        }
    }

    /**
     * Codes: "TT" or "csjbd" 1, "gdt" 2, "ks" 3, "sig" 4, "BD" 9, anything else 10. A null adn
     * throws NullPointerException.
     */
    public final int adnCodeOf(String adn) {
        int adnCode = 1;
        if (adn.equals("TT") || adn.equals("csjbd")) {
            adnCode = 1;
        } else if (adn.equals("ks")) {
            adnCode = 3;
        } else if (adn.equals("gdt")) {
            adnCode = 2;
        } else if (adn.equals("sig")) {
            adnCode = 4;
        } else if (adn.equals("BD")) {
            adnCode = 9;
        } else {
            adnCode = 10;
        }
        return adnCode;
    }

    @Override
    public void onAdLoaded() {
        adLoaded = true;
        handleAdLoaded(placementId);

    }

    @Override
    public void onAdShow() {
        super.handleAdShow();
    }

    @Override
    public void onAdClick() {
        super.handleAdClick();
    }

    @Override
    public void onAdClose(float v) {
        super.handleAdClose();
    }

    @Override
    public void playCompletion() {
        super.handleVideoComplete();
    }

    /**
     * A skip is reported as a close, the same way onAdClose is.
     */
    @Override
    public void onAdSkip(float v) {
        handleAdClose();
    }

    @Override
    public void onVideoDownloadSuccess() {
        adLoaded = true;
        super.handleVideoCached();

    }

    @Override
    public void onVideoDownloadFailed() {
        super.handleAdError(new AdError2(10000, "视频缓存失败，请重新加载"));
    }


    @Override
    public void loadAd2() {
        adLoaded = false;
        rewardAd.load();
    }

    @Override
    public void onAdFailed(String s) {
        super.handleAdError(new AdError2(10000, s));
    }

    /**
     * The reward is forwarded only when the SDK reports verification as true.
     */
    @Override
    public void onRewardVerify(boolean b) {
        if (b) {
            super.handleReward(placementId);
        }

    }

    @Override
    public void onBidLoss(int code, int ecpm, String adn) {
        // Loss code 0 maps to reason "100" and any other code to "203". The same reason goes into
        // the map and to biddingFail.
        String SIG_BID_LOSE_CODE_LOW_PRICE = "100";
        String SIG_BID_LOSE_CODE_FILTERING = "203";
        String reason = "";
        if (rewardAd != null) {
            LinkedHashMap<String, Object> resultMap = new LinkedHashMap<String, Object>();

            if (code == 0) {
                reason = SIG_BID_LOSE_CODE_LOW_PRICE;
            } else {
                reason = SIG_BID_LOSE_CODE_FILTERING;
            }

            resultMap.put("ecpm", ecpm);
            resultMap.put("adn", adnCodeOf(adn));
            // Milliseconds times 1000 gives the timestamp in microseconds.
            resultMap.put("ad_time", System.currentTimeMillis() * 1000L);
            resultMap.put("bid_t", 3);
            if (code == 0) {
                reason = SIG_BID_LOSE_CODE_LOW_PRICE;
                resultMap.put("reason", reason);
            } else {
                reason = SIG_BID_LOSE_CODE_FILTERING;
                resultMap.put("reason", reason);
            }
            rewardAd.biddingFail(reason, resultMap);
        }
    }

    @Override
    public void onBidWin() {
        if (rewardAd != null) {
            // The unscaled getPriceValue is sent as a string, both in the map and as the price
            // argument. adn is fixed at 2.
            LinkedHashMap<String, Object> parma = new LinkedHashMap<String, Object>();
            parma.put("ecpm", "" + getPriceValue());
            parma.put("adn", 2);
            parma.put("ad_t", 1);
            parma.put("ad_time", System.currentTimeMillis() * 1000L);
            parma.put("bid_t", 3);
            rewardAd.biddingSuccess("" + getPriceValue(), parma);
        }
    }
}
