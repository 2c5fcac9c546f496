/*
 * Loads and plays the SDK's rewarded video through the ad.reward.RewardVideoAdAdapter base, which
 * has the same simple name and so must be written fully qualified. loadAd checks that the SDK is
 * ready, clears the ready flags and requests one vertical video for the placement, user and custom
 * data. onRewardVideoAdLoad stores the ad, marks it ready and attaches the listeners; the cache
 * callback sets a second flag. showAd3 plays the stored ad once and then drops it, so each show
 * needs a new load. Verified rewards go to the base class, and price values come from setExtra.
 */
package app.ads.tt;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenVideoListener;

import org.json.JSONObject;

public class RewardVideoAdAdapter extends ad.reward.RewardVideoAdAdapter implements TTAdNative.RewardVideoAdListener
        , TTAppDownloadListener
        , TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * adReady is set when the ad object arrives and cached2 when its video is cached. Either flag
     * lets showAd3 play.
     */
    public boolean cached2 = false, adReady;
    public boolean shown = false;
    /**
     * Field initializers run after the superclass constructor returns, so getActivity() here sees
     * whatever that constructor stored.
     */
    public AdNativeHolder adNative = AdNativeHolder.create(getActivity());

    public TTRewardVideoAd rewardVideoAd;
    public boolean useExpressSize = false;

    public RewardVideoAdAdapter(Activity context, String placementId, FullScreenVideoListener fullScreenVideoListener, boolean muted) {
        super(context, placementId, fullScreenVideoListener, muted);
        useExpressSize = true;
    }

    @Override
    public int getPrice() {
        // With the defaults this is (int)(400 × 0.8) = 320. The cast drops any fraction.
        return (int) (price * sharingRate);
    }

    @Override
    public int getPriceValue() {
        return price;
    }

    @Override
    public void loadAd2() {
        loadAd();
    }

    public final void showAd3() {
        // The stored ad is cleared right after it is shown, so a second call reports 999001 until
        // the next load stores a new ad.
        if((cached2 || adReady) && rewardVideoAd != null){
            rewardVideoAd.showRewardVideoAd(getActivity());
            rewardVideoAd = null;
            shown = true;
            super.reportStartShow();
        }else{
            super.handleAdError(new AdError2(999001, "请先加载广告！或者视频资源缓存到本地"));
        }
    }


    public final void loadAd() {
        // step2:创建TTAdNative对象,用于调用广告请求接口
        if(!adNative.ensureAdNative(getActivity())){
            super.handleAdError(new AdError2(999_985, "SDK初始化尚未完成！"));
            return;
        }
        String msg = "appId.posId="+placementId;

        //step3:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot;
        // placementId, not codeId, is used as the slot code. The constructor sets useExpressSize
        // to true, so the 500 × 500 branch is the usual one.
        if (useExpressSize){
            adSlot = new AdSlot.Builder()
                    .setCodeId(placementId)//广告位id
                    .setSupportDeepLink(true)
                    // 期望模板广告view的size,单位dp
                    .setExpressViewAcceptedSize(500,500)
                    .setUserID(userId)//用户id,必传参数
                    .setMediaExtra(customData)//用户透传的信息，非必传
                    .setOrientation(TTAdConstant.VERTICAL)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();
        }else {

             adSlot = new AdSlot.Builder()
                     .setCodeId(placementId)//广告位id
                     .setSupportDeepLink(true)
                     .setUserID(userId)//用户id,必传参数
                     .setOrientation(TTAdConstant.VERTICAL)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                     .build();
         }
        //step4:请求广告，对请求回调的广告作渲染处理
        try{
            // Flags are reset before the request, so showAd3 cannot treat the old state as ready.
            // If the SDK call throws, 999995 is reported instead of the exception propagating.
            adReady = cached2 = false;
            adNative.adNative.loadRewardVideoAd(adSlot, this);
        }catch (Exception e){
            super.handleAdError(new AdError2(999_995, "SDK加载广告出错！"));
        }

    }

    @Override
    public void onError(int code, String msg) {
        super.handleAdError(new AdError2(code,msg));
    }

    //	TTAdNative.RewardVideoAdListener
    @Override
    public void onRewardVideoAdLoad(final TTRewardVideoAd ttRewardVideoAd) {
        // A null ad is reported as error 99879. Otherwise shown is cleared for the new ad, and
        // only download-type ads get the download listener.
        if(ttRewardVideoAd == null){
            handleAdError(new AdError2(99879, "没有拉取到广告"));
        }else{
            rewardVideoAd = ttRewardVideoAd;
            shown = false;
            adReady = true;
            rewardVideoAd.setRewardAdInteractionListener(this);
            if(ttRewardVideoAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
                ttRewardVideoAd.setDownloadListener(this);
            }
            super.handleAdLoaded(placementId);
        }
    }

    @Override
    public void onRewardVideoCached() {
        cached2 = true;
        super.handleVideoCached();
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
    }

    //		TTRewardVideoAd.RewardAdInteractionListener
    @Override
    public void onAdShow() {
        super.handleAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        super.handleAdClick();
    }

    @Override
    public void onAdClose() {
        super.handleAdClose();
    }

    @Override
    public void onVideoComplete() {
        super.handleVideoComplete();
    }

    @Override
    public void onVideoError() {
    }

    @Override
    public void onRewardVerify(boolean rewardVerified, int rewardAmount, String rewardName, int code, String msg) {
        // Only a verified reward is forwarded, and it is keyed by placementId.
        if (rewardVerified) {
            super.handleReward(placementId);
        }
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
    }

    @Override
    public void onBiddingResult(int bidPrice, int reason, String winner) {
    }

    @Override
    public void onBiddingWin() {
    }

    //		TTAppDownloadListener
    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
    }

    @Override
    public void setExtra(JSONObject extra) {
        super.setExtra(extra);

        try {
            // An unparsable "sharing" value is swallowed and leaves sharingRate unchanged. A
            // missing key gives 0.8, and a missing "price" gives 400.
            sharingRate = Float.parseFloat(extra.optString("sharing", "0.8"));
        } catch (Throwable e) { }

        try {
            price = extra.optInt("price", 400);
        } catch (Throwable e) { }
    }

    @Override
    public void showAd(){
        showAd3();
    }
}
