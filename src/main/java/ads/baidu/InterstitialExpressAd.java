/*
 * Wraps a Baidu express interstitial ad that is created once and reloaded on each loadAd. The
 * shown flag limits display to once per load. Loading is reported only when the ad is cached, and
 * failures from no-fill, load errors or caching reach the base as errors. Bidding reads the SDK's
 * ECPM level for getEcpm and getBidPrice, and onBidWin and onBidLoss report the auction result
 * back to the same SDK object.
 */
package ads.baidu;

import android.app.Activity;
import android.text.TextUtils;

import ad.adapter.InterstitialAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;

import java.util.LinkedHashMap;

public class InterstitialExpressAd extends InterstitialAdapter implements ExpressInterstitialListener {

    public ExpressInterstitialAd expressAd;

    public InterstitialExpressAd(Activity activity, String posId, RewardVideoListener rewardVideoListener){
        super(activity,posId,rewardVideoListener);
        // Created once, so every later load and show reuses this instance and its listener.
        expressAd = new ExpressInterstitialAd(getActivity(), posId);
        expressAd.setLoadListener(this);
    }

    @Override
    public void onBidLoss(int failType, int winEcpm, String winAdn) {
        if (expressAd != null) {
            String failReason = "";
            // Reason "100" is sent for failType 0 and "203" for any other value. A null winAdn
            // throws inside mapAdnCode.
            if (failType == 0) {
                failReason = "100";
            } else {
                failReason = "203";
            }
            LinkedHashMap<String, Object> eCPMData = new LinkedHashMap<String, Object>();
            eCPMData.put("ecpm", winEcpm);
            eCPMData.put("adn", mapAdnCode(winAdn));
            eCPMData.put("ad_time", System.currentTimeMillis() * 1000L);
            eCPMData.put("bid_t", 3);

            if (failType == 0) {
                eCPMData.put("reason", failReason);
            } else {
                eCPMData.put("reason", failReason);
            }
            expressAd.biddingFail(failReason, eCPMData);
        }
    }

    /**
     * 竞价价格乘以系数后的值
     */
    @Override
    public int getBidPrice( ) {
        String bdPriceSt = "bd.mPrice="+ expressAd.getECPMLevel();
        // An empty level uses the stored ecpm times displayRatio. A positive parsed level replaces
        // ecpm and is scaled. Example: "200.5" with ratio 0.5 sets ecpm to 200 and returns 100. A
        // non-numeric level throws.
        if (TextUtils.isEmpty(expressAd.getECPMLevel())) {
            return ((int) (ecpm * displayRatio));
        } else {
            double bidPrice = Double.parseDouble(expressAd.getECPMLevel());
            if (bidPrice > 0) {
                ecpm = (int) bidPrice;
                return (int) (bidPrice * displayRatio);
            } else {
                return (int)(ecpm * displayRatio);
            }
        }
    }

    /**
     * 广告ecpm
     */
    @Override
    public int getEcpm(){
        // This returns the truncated parsed level, even if it is zero or negative, without
        // updating ecpm.
        if (TextUtils.isEmpty(expressAd.getECPMLevel())) {
            return ecpm;
        } else {
            return (int) Double.parseDouble(expressAd.getECPMLevel());
        }
    }

    @Override
    public void onBidWin() {
        if (expressAd != null) {
            LinkedHashMap<String, Object> eCPMData = new LinkedHashMap<String, Object>();
            // The win is reported with the price as a string and a fixed adn of 2.
            eCPMData.put("ecpm", getEcpm()+"");
            eCPMData.put("adn", 2);
            eCPMData.put("ad_t", 1);
            eCPMData.put("ad_time", System.currentTimeMillis() * 1000L);
            eCPMData.put("bid_t", 3);
            expressAd.biddingSuccess(getEcpm()+"", eCPMData);
        }
    }

    // 将渠道名映射为adn编号
    public final int mapAdnCode(String ad_key) {
        // Names are matched exactly. TT and csjbd give 1, ks 3, gdt 2, sig 4, BD 9, and anything
        // else 10.
        if(ad_key.equals("TT") || ad_key.equals("csjbd")){
            return 1;
        } else if(ad_key.equals("ks")) {
            return 3;
        } else if(ad_key.equals("gdt")) {
            return 2;
        } else if(ad_key.equals("sig")) {
            return 4;
        }else if(ad_key.equals("BD")) {
            return 9;
        } else {
            return 10;
        }
    }


    @Override
    public void showAd() {
        showExpressAd(getActivity());
    }

    @Override
    public void loadAd() {
        reloadAd();
    }

    public boolean shown;
    public void showExpressAd(Activity activity){
        // Until the SDK reports the ad ready, showAd only notifies not ready. A second show of the
        // same load notifies already shown.
        if(expressAd!=null&&expressAd.isReady()){
            if(!shown) {
                shown=true;
                expressAd.show(activity);
            }else {
                notifyAlreadyShown();
            }
        }else {
            notifyNotReady();
        }
    }
    public final void reloadAd() {
        // Clearing the flag before the load lets the fresh ad be shown once.
        shown=false;
        expressAd.load();
    }

    @Override
    public void onADLoaded() {
    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onAdCacheSuccess() {
        super.onSjmAdLoaded();
    }

    @Override
    public void onAdCacheFailed() {
        // 广告缓存失败
        super.onSjmAdError(new AdError2(-1, "广告缓存失败"));
    }

    @Override
    public void onADExposed() {
        super.onSjmAdShow();
    }

    @Override
    public void onADExposureFailed() {
    }

    @Override
    public void onAdClick() {
        super.onSjmAdClicked();
    }

    @Override
    public void onAdClose() {
        super.notifyClosed();
    }

    @Override
    public void onNoAd(int error, String message) {
        // No-fill and load errors pass the SDK's own code and message through unchanged.
        super.onSjmAdError(new AdError2(error,message));
    }

    @Override
    public void onAdFailed(int error, String message) {
        super.onSjmAdError(new AdError2(error,message));
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
    }
}
