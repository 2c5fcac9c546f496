/*
 * A manager first calls startAd, which stores the platform and position and logs the start. The
 * subclass then loads, and handleAdLoaded sets loaded, which changes where later errors go. All
 * handle* methods share one eventReporter, so a platform, id or price set earlier stays on the
 * events logged after it. Show, click, video completion and errors are logged before the listener
 * is told; expose, cache, close and reward are not logged. onPlayFailed and onPlayStarted forward
 * to onBidLoss and onBidWin, which stay empty until a subclass overrides them.
 */
package ad.reward;

import android.app.Activity;

import org.json.JSONObject;

import ad.adapter.AdBid;
import ad.event.AdLog;
import ad.event.SimpleAdLog;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenVideoListener;

/**
 * Reward-video base class. A network adapter loads in loadAd2, shows in showAd and reports through
 * the handle* methods, which call the listener's (renamed) methods: onSjmAdCached(id) loaded,
 * onSjmAdVideoPaused cached, onSjmAdShow shown, onSjmAdVideoCompleted clicked, onSjmAdVideoStarted
 * video completed, onSjmAdVideoResumed closed, onSjmAdVerified exposed, onSjmAdRewardVerify trade
 * id, onSjmAdSkipped rewarded. Until an ad has loaded, an error goes to the reward listener (the
 * manager that falls back to the next platform) when one is set, else to the listener.
 */
public abstract class RewardVideoAdAdapter extends AdBid {

    /** The manager's side of a failed load. */
    public interface RewardEventListener extends ad.reward.RewardEventListener {
    }

    public FullScreenVideoListener adListener;
    public String placementId;
    /** The fourth constructor flag, handed on to the adapters a manager creates. */
    public boolean cached;
    /**
     * Set only by handleAdLoaded and not cleared by this class, so after one load every error goes
     * to adListener.
     */
    public boolean loaded;
    public String userId;
    public String customData;
    public String rewardName;
    public int rewardType;
    public int rewardAmount;
    public boolean skippable;
    public boolean serverVerify;
    public boolean fullScreen;
    public String adSpaceId;
    /** The platform this adapter loads for. */
    public String codeId2;
    public int needUp;
    public boolean skipEnabled;
    public int skipDelay;
    public int skipDuration;
    public int showStage;
    public int layoutStyle;
    /**
     * The default bid value is returned by getPrice, getPriceValue and getEcpm and is stamped on
     * the show log. A subclass that overrides getPrice changes what getEcpm and the show log
     * report, but not getPriceValue.
     */
    public int price = 400;
    public float sharingRate = 0.8f;
    public JSONObject extra;
    public ad.reward.RewardEventListener rewardListener;
    public AdLog eventReporter;

    public RewardVideoAdAdapter(Activity activity, String placementId, FullScreenVideoListener listener, boolean cached) {
        super(activity, placementId, null);
        this.adListener = listener;
        this.placementId = placementId;
        // The base's adId starts as the placement id; startAd later changes adSpaceId, not this
        // field.
        this.adId = placementId;
        this.cached = cached;
        adName = "rewardVideo";
        // The log starts with no app id and with the placement as its position, and its type stays
        // "RewardVideo" for every event.
        eventReporter = new SimpleAdLog(null, placementId);
        eventReporter.adType = "RewardVideo";
    }

    public FullScreenVideoListener getAdListener() {
        return adListener;
    }

    public void loadAd2() {
    }

    public void showAd() {
    }

    public void onVisibilityChanged(boolean closeScreen) {
    }

    public void onBidWin() {
    }

    public void onBidLoss(int code, int winPrice, String winner) {
    }

    @Override
    public int getPrice() {
        return price;
    }

    public int getPriceValue() {
        return price;
    }

    public int getEcpm() {
        return getPrice();
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public void setServerVerify(boolean serverVerify) {
        this.serverVerify = serverVerify;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setAdSpaceId(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    public void setCodeId2(String platform) {
        this.codeId2 = platform;
    }

    public void setNeedUp(int needUp) {
        this.needUp = needUp;
    }

    public void setRewardListener(ad.reward.RewardEventListener listener) {
        this.rewardListener = listener;
    }

    public void setSkipEnabled(boolean enabled) {
        this.skipEnabled = enabled;
    }

    public boolean isSkipEnabled() {
        return skipEnabled;
    }

    public void setSkipDelay(int delay) {
        this.skipDelay = delay;
    }

    public void setSkipDuration(int duration) {
        this.skipDuration = duration;
    }

    public void setShowStage(int stage) {
        this.showStage = stage;
    }

    public void setLayoutStyle(int style) {
        this.layoutStyle = style;
    }

    /** The manager starts the adapter for a platform and position: the start is logged. */
    public void startAd(String platform, String adSpaceId) {
        // codeId2 and adSpaceId are what handleAdError hands to the reward listener, so a failure
        // before startAd reports nulls unless the setters were called.
        this.codeId2 = platform;
        this.adSpaceId = adSpaceId;
        eventReporter.platform = platform;
        eventReporter.adId = adSpaceId;
        eventReporter.recordEvent("Event_Start", "onSjmAdStart");
        sendRequestIfEnabled(eventReporter);
    }

    public void reportStartShow() {
        // Only calls setShowed(true); nothing is logged and the listener is not told.
        setShowed(true);
    }

    public void handleAdLoaded(String id) {
        // Set before the listener is told, so an error raised from inside onSjmAdCached already
        // goes to adListener.
        loaded = true;
        if (adListener != null) {
            adListener.onSjmAdCached(id);
        }
    }

    public void handleVideoCached() {
        if (adListener != null) {
            adListener.onSjmAdVideoPaused();
        }
    }

    public void handleAdShow() {
        // The price is set before recording so the show event carries it, for example 400 when
        // nothing has changed it.
        eventReporter.setPrice(getPrice());
        eventReporter.recordEvent("Event_Show", "onSjmAdShow");
        sendRequestIfEnabled(eventReporter);
        if (adListener != null) {
            adListener.onSjmAdShow();
        }
    }

    public void handleAdExpose() {
        if (adListener != null) {
            adListener.onSjmAdVerified();
        }
    }

    public void handleAdClick() {
        eventReporter.recordEvent("Event_Click", "onSjmAdClicked");
        sendRequestIfEnabled(eventReporter);
        if (adListener != null) {
            adListener.onSjmAdVideoCompleted();
        }
    }

    public void handleVideoComplete() {
        eventReporter.recordEvent("Event_finish", "onSjmAdVideoComplete");
        sendRequestIfEnabled(eventReporter);
        if (adListener != null) {
            adListener.onSjmAdVideoStarted();
        }
    }

    public void handleAdClose() {
        if (adListener != null) {
            adListener.onSjmAdVideoResumed();
        }
    }

    public void handleAdDismissed() {
        // Dismissal, like page dismissal, only closes through handleAdClose, so neither is logged.
        handleAdClose();
    }

    /** A reward: with server verify on, the trade id comes first. */
    public void handleReward(String id) {
        if (adListener == null) {
            return;
        }
        // With serverVerify off, only onSjmAdSkipped is called. Both calls receive the same id and
        // customData, and customData is null unless it has been set.
        if (serverVerify) {
            adListener.onSjmAdRewardVerify(id, customData, true);
        }
        adListener.onSjmAdSkipped(id, customData);
    }

    public void handleShowError(AdError2 error) {
        // Show failures skip the log and the routing below and always go to onAdFailed.
        if (adListener != null) {
            adListener.onAdFailed(error);
        }
    }

    public void handleAdError(AdError2 error) {
        eventReporter.recordEvent("Event_Error", error.getCode() + ":" + error.getMessage());
        sendRequestIfEnabled(eventReporter);
        // For example, under a manager, a load that fails before handleAdLoaded reaches only the
        // manager, which can try the next platform, and the app's listener never hears of it. With
        // no manager set, the listener gets the error. The error is logged either way.
        if (!loaded && rewardListener != null) {
            rewardListener.onRewardError(codeId2, adSpaceId, error);
        } else if (adListener != null) {
            adListener.onSjmAdError(error);
        }
    }

    @Override
    public void onSjmAdError(AdError2 error) {
        // Errors raised through the base's onSjmAdError take the same logging and routing.
        handleAdError(error);
    }

    public void handlePageDismiss() {
        handleAdClose();
    }

    /** The bid notices under the adapters' other names. */
    public void onBiddingWin() {
    }

    public void onBiddingResult(int bidPrice, int reason, String winner) {
    }

    /** The manager's bidding notices: this ad lost (code 0: on price) to the winner's price; this ad won. */
    public void onPlayFailed(int code, int winPrice, String winner) {
        onBidLoss(code, winPrice, winner);
    }

    public void onPlayStarted() {
        onBidWin();
    }
}
