/*
 * Wraps an MBridge new-interstitial handler as a full-screen video ad. loadAd creates a fresh
 * handler through loadInterstitial and starts loading, and showAd plays the ad only when the
 * handler reports ready. SDK callbacks are forwarded to the base adapter's loaded, shown, clicked,
 * closed, video-complete and error notifications, with code 1001 for load failures and 1002 for
 * show failures. Because the handler is created per load, calling showAd before any loadAd takes
 * the failure path.
 */
package app.ads.adapter;

import android.app.Activity;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import ad.adapter.BaseFullScreenAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.InterstitialListener;

/**
 * 全屏视频
 */
public class MtgFullScreenVideoAd extends BaseFullScreenAdapter implements NewInterstitialListener {

    public MBNewInterstitialHandler interstitialHandler;
    public String unitId;
    /**
     * Set true once show has been called on a ready handler, and reset to false by loadAd.
     */
    public boolean shown;

    public MtgFullScreenVideoAd(Activity activity, String placementId, String unitId, InterstitialListener adListener) {
        super(activity, placementId, adListener);
        this.unitId = unitId;
    }

    @Override
    public void loadAd() {
        // Each load builds a new handler and resets shown, so any earlier loaded ad is
        // replaced.
        loadInterstitial();
        shown = false;
    }

    /**
     * A missing handler and a handler that is not yet ready are both reported through
     * onLoadFailed2, and neither starts a new load.
     */
    @Override
    public void showAd() {
        if (interstitialHandler != null) {
            if (interstitialHandler.isReady()) {
                interstitialHandler.show();
                shown = true;
            } else {
                onLoadFailed2();
            }
        } else {
            onLoadFailed2();
        }
    }

    /**
     * Uses the base class's adId as placement id together with this adapter's unitId; the listener
     * is registered before load so the load callbacks reach this object.
     */
    public final void loadInterstitial() {
        interstitialHandler = new MBNewInterstitialHandler(getHostActivity(), adId, unitId);
        // 2.设置插屏视频回调
        interstitialHandler.setInterstitialVideoListener(this);
        // 3.加载广告素材
        interstitialHandler.load();
    }


    /**
     * A successful load is reported as loaded and then at once as an exposure, before any show
     * call.
     */
    @Override
    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
        onSjmAdLoaded();
        notifyExposure();
    }

    @Override
    public void onResourceLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
        onSjmAdError(new AdError2(1001, errorMsg));
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        onSjmAdShow();
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
        onSjmAdError(new AdError2(1002, errorMsg));
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        notifyClose();
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        onSjmAdClicked();
    }

    @Override
    public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        notifyVideoComplete();
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {

    }
}
