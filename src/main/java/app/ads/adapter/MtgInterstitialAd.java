/*
 * Wraps an MBridge new-interstitial handler behind the InterstitialAdapter base. loadInterstitial
 * builds a handler and starts loading it, and is reached through destroy. onPreload then shows the
 * ad if the handler is ready, and setPreloaded forwards a mute setting to the current handler. SDK
 * callbacks map to the base notifications for loaded, shown, clicked and closed, with 1001 for
 * load failures and 1002 for show failures.
 */
package app.ads.adapter;

import android.app.Activity;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import ad.adapter.InterstitialAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;

public class MtgInterstitialAd extends InterstitialAdapter implements NewInterstitialListener {

    public MBNewInterstitialHandler interstitialHandler;
    /**
     * Set when onPreload shows a ready ad, and cleared when destroy starts a new load.
     */
    public boolean shown;
    public String unitId;

    public MtgInterstitialAd(Activity activity, String placementId, String unitId, RewardVideoListener listener) {
        super(activity, placementId, listener);
        this.unitId = unitId;
    }

    /**
     * true passes 1 and false passes 2 to playVideoMute; with no handler yet, nothing is sent, and
     * loadInterstitial does not apply the setting to a handler created later.
     */
    @Override
    public void setPreloaded(boolean preloaded) {
        super.setPreloaded(preloaded);
        if (interstitialHandler != null) {
            interstitialHandler.playVideoMute(preloaded ? 1 : 2);
        }
    }

    /**
     * Shows only a handler that reports ready; a missing or not-ready handler goes to
     * onLoadFailed2 and does not trigger a load.
     */
    @Override
    public void onPreload() {
        if (interstitialHandler != null) {
            if (interstitialHandler.isReady()) {
                showInterstitial();
                shown = true;
            } else {
                onLoadFailed2();
            }
        } else {
            onLoadFailed2();
        }
    }

    /**
     * Instead of releasing resources, this builds a new handler, starts loading it and clears
     * shown, so the next onPreload works with the new ad.
     */
    @Override
    public void destroy() {
        loadInterstitial();
        shown = false;
    }

    /**
     * Any existing handler reference is dropped, and a new handler is built from adId and unitId;
     * the listener is set before load so load results arrive here.
     */
    public final void loadInterstitial() {
        if (interstitialHandler != null) {
            interstitialHandler = null;
        }
        // 1.初始化插屏广告
        interstitialHandler = new MBNewInterstitialHandler(getHostActivity(), adId, unitId);
        // 2.设置插屏视频回调
        interstitialHandler.setInterstitialVideoListener(this);
        // 3.加载广告素材
        interstitialHandler.load();
    }

    /**
     * Reports error 1003 when no handler exists; readiness is not checked here, because onPreload
     * checks it before calling.
     */
    public final void showInterstitial() {
        if (interstitialHandler != null) {
            interstitialHandler.show();
        } else {
            onSjmAdError(new AdError2(1003, "暂无可用插屏广告，请等待缓存加载或者重新刷新"));
        }
    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
        onSjmAdLoaded();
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
        notifyClosed();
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

    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {

    }
}
