/*
 * Wraps a Baidu full-screen video ad that is created once in the constructor with this object as
 * its listener. loadAd starts the SDK load, and showAd plays the ad. SDK callbacks become the base
 * class's loaded, shown, clicked, complete, close and exposure notifications. The loaded and
 * video-cached callbacks go through static dispatch helpers into private methods that call the
 * superclass. For bidding, getEcpm and getBidPrice read the SDK's ECPM level string, and onBidWin
 * and onBidLoss report the outcome back to the SDK.
 */
package ads.baidu;

import android.app.Activity;
import android.text.TextUtils;

import ad.adapter.BaseFullScreenAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.InterstitialListener;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;

import java.util.LinkedHashMap;

public class FullScreenVideo  extends BaseFullScreenAdapter implements FullScreenVideoAd.FullScreenVideoAdListener {

    public FullScreenVideoAd videoAd;

    public FullScreenVideo(Activity activity,String posId, InterstitialListener interstitialListener){
        super(activity,posId,interstitialListener);
        videoAd = new FullScreenVideoAd(getActivity(), posId, this);
    }

    /**
     * Static entry points let the listener callbacks reach private methods that call the
     * superclass implementations.
     */
    public static void dispatchVideoCached(FullScreenVideo video) {
        video.callBaseVideoDownloaded();
    }

    public static void dispatchAdLoaded(FullScreenVideo video) {
        video.callBaseAdLoaded();
    }

    @Override
    public void onBidLoss(int failType, int winEcpm, String winAdn) {
        if (videoAd != null) {
            String failReason = "";
            // A failType of 0 maps to reason "100", and any other value maps to "203". Both
            // branches further down store the same reason.
            if (failType == 0) {
                failReason = "100";
            } else {
                failReason = "203";
            }
            LinkedHashMap<String, Object> eCPMData = new LinkedHashMap<String, Object>();
            eCPMData.put("ecpm", winEcpm);
            // mapAdnCode calls equals on winAdn, so a null channel name throws here.
            eCPMData.put("adn", mapAdnCode(winAdn));
            // The millisecond clock is multiplied by 1000 before it is sent.
            eCPMData.put("ad_time", System.currentTimeMillis() * 1000L);
            eCPMData.put("bid_t", 3);

            if (failType == 0) {
                eCPMData.put("reason", failReason);
            } else {
                eCPMData.put("reason", failReason);
            }
            videoAd.biddingFail(failReason, eCPMData);
        }
    }

    /**
     * 竞价价格乘以系数后的值
     */
    @Override
    public int getBidPrice(){
        // An empty level falls back to the stored ecpm. A positive parsed level also overwrites
        // ecpm. Example: level "150.7" with displayRatio 0.8 sets ecpm to 150 and returns (int)
        // 120.56, which is 120. A non-numeric level throws NumberFormatException.
        if (TextUtils.isEmpty(videoAd.getECPMLevel())) {
            return (int)(ecpm*displayRatio);
        } else {
            double bidPrice = Double.parseDouble(videoAd.getECPMLevel());
            if (bidPrice > 0) {
                ecpm = (int) bidPrice;
                return (int) (bidPrice * displayRatio);
            } else {
                return (int)(ecpm*displayRatio);
            }
        }
    }

    /**
     * 广告ecpm
     */
    @Override
    public int getEcpm(){
        // Unlike getBidPrice, this returns the parsed level even when it is zero or negative, and
        // it leaves ecpm unchanged. Example: "88.9" returns 88.
        if (TextUtils.isEmpty(videoAd.getECPMLevel())) {
            return ecpm;
        } else {
            return (int) Double.parseDouble(videoAd.getECPMLevel());
        }
    }

    @Override
    public void onBidWin() {
        if (videoAd != null) {
            LinkedHashMap<String, Object> eCPMData = new LinkedHashMap<String, Object>();
            // The price is sent as a string, and adn is fixed at 2.
            eCPMData.put("ecpm", getEcpm()+"");
            eCPMData.put("adn", 2);
            eCPMData.put("ad_t", 1);
            eCPMData.put("ad_time", System.currentTimeMillis() * 1000L);
            eCPMData.put("bid_t", 3);
            videoAd.biddingSuccess(getEcpm()+"", eCPMData);
        }
    }

    // 将渠道名映射为adn编号
    public final int mapAdnCode(String ad_key) {
        // Matching is exact and case-sensitive. For example "gdt" gives 2, while "GDT" or any
        // unknown name gives 10.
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
    public void showAd()  {
        // videoAd is set in the constructor, so the else branch runs only if the public field was
        // later set to null.
        if(videoAd!=null){
            videoAd.show();
        }else {
            onLoadFailed2();
        }
    }

    @Override
    public void loadAd() {
        loadVideo();
    }

    public final void loadVideo() {
        videoAd.load();
    }


    @Override
    public void onAdShow() {
        onSjmAdShow();
    }

    @Override
    public void onAdFailed(String arg0) {
        onSjmAdError(new AdError2(10000,arg0));
    }

    @Override
    public void playCompletion() {
        notifyVideoComplete();
    }

    @Override
    public void onAdClose(float progress) {
        // The playback progress at close is ignored.
        notifyClose();
    }

    @Override
    public void onAdSkip(float progress) {
    }

    @Override
    public void onAdClick() {
        onSjmAdClicked();
    }

    private void callBaseVideoDownloaded(){
        super.notifyExposure();
    }

    @Override
    public void onVideoDownloadSuccess() {
        // A successful video download is reported to the base as an exposure through
        // notifyExposure.
        dispatchVideoCached(this);
    }

    @Override
    public void onVideoDownloadFailed() {

    }

    private void callBaseAdLoaded(){
        super.onSjmAdLoaded();
    }

    @Override
    public void onAdLoaded() {
        dispatchAdLoaded(this);
    }
}
