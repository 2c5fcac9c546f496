/*
 * Adapts an MBridge reward video handler to the RewardVideoAdAdapter base. getRewardHandler
 * creates the handler lazily from MBridgeSDKManager and then reuses it. loadAd2 clears loaded and
 * starts a load, and the video-load callback sets loaded again; showAd plays only when
 * canShowReward passes. On close, the reward is reported first when the view was complete, then
 * the close itself.
 */
package app.ads.adapter;

import android.app.Activity;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.torrino.sjmsdk.adSdk.mtg.MBridgeSDKManager;

import ad.adapter.AdExtrasReceiver;
import ad.reward.RewardVideoAdAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenVideoListener;

import org.json.JSONObject;

public class RewardVideoAd2 extends RewardVideoAdAdapter implements RewardVideoListener, AdExtrasReceiver {

    public MBRewardVideoHandler rewardHandler;
    /**
     * True only between a successful video load and the next loadAd2 call; showAd depends on it.
     */
    public boolean loaded = false;
    public String unitId = "";

    public RewardVideoAd2(Activity activity, String placementId, String unitId, FullScreenVideoListener listener, boolean preload) {
        super(activity, placementId, listener, preload);
        this.unitId = unitId;
        // The constructor already creates the handler here, using the unitId current at this
        // point.
        final MBRewardVideoHandler rewardVideoHandler = getRewardHandler();
        rewardVideoHandler.setRewardVideoListener(this);
        // preload true passes 2 and false passes 1 to playVideoMute.
        rewardVideoHandler.playVideoMute(preload ? 2 : 1);
        rewardVideoHandler.setRewardPlus(true);
    }

    public final MBRewardVideoHandler getRewardHandler() {
        if (rewardHandler == null) {
            rewardHandler = MBridgeSDKManager.getInstance().getRewardVideoHandler(getActivity(), placementId, unitId);
        }
        return rewardHandler;
    }

    /**
     * A missing unitID key leaves unitId unchanged; since the handler already exists, a new value
     * does not reach it.
     */
    @Override
    public void onResult(JSONObject obj) {
        if (obj != null) {
            try {
                this.unitId = obj.getString("unitID");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reports error 999001 and returns false when no video has loaded or no handler is available.
     */
    public final boolean canShowReward() {
        if (!loaded || getRewardHandler() == null) {
            handleAdError(new AdError2(999001, "成功加载广告后再进行广告展示！"));
            return false;
        }
        return true;
    }

    @Override
    public void loadAd2() {
        loaded = false;
        getRewardHandler().load();
    }

    @Override
    public void showAd() {
        if (canShowReward()) {
            // The show argument is the fixed string "1"; reportStartShow runs right after show is
            // requested, not when onAdShow arrives.
            getRewardHandler().show("1");
            super.reportStartShow();
        }
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        loaded = true;
        handleAdLoaded(placementId);
        handleVideoCached();
    }

    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {

    }

    /**
     * Load and show failures both use code 1002; loaded stays false after a failed load.
     */
    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
        handleAdError(new AdError2(1002, s));
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        handleAdShow();
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String s) {
        handleAdError(new AdError2(1002, s));
    }

    @Override
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
        handleAdClick();
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        handleVideoComplete();
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        // The reward is reported ahead of the close event, only when rewardInfo marks the view
        // as complete.
        if (rewardInfo != null && rewardInfo.isCompleteView()) {
            handleReward(placementId);
        }
        handleAdClose();
    }

}
