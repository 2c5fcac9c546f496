package ad.adapter;

import android.app.Activity;

import java.util.HashSet;

import org.json.JSONObject;

import ad.config.AdManager;
import ad.event.AdLog;
import ad.event.SimpleAdLog;
import ad.reward.RewardEventListener;
import app.sjm.ad.AdError2;
import app.sjm.ad.InterstitialListener;

/**
 * Full-screen base class. The listener also goes to AdBid, so the inherited loaded, show and click
 * forwarding reach it.
 */
public abstract class BaseFullScreenAdapter extends AdBid {
    public InterstitialListener listener6;

    public String adId2;
    public String requestId;
    public RewardEventListener bidCallback;
    public AdLog eventReporter;

    public BaseFullScreenAdapter(Activity activity, String codeId, InterstitialListener listener) {
        super(activity, codeId, listener);
        this.listener6 = listener;
        this.adId = codeId;
        adName = "FullScreenVideoAd";
        // adId2 is still null here, so the reporter receives null.
        eventReporter = new SimpleAdLog(adId2, codeId);
        eventReporter.adType = "FullScreenVideo";
    }

    /**
     * Static and shared by all full-screen adapters, separate from BannerAd's set.
     */
    public static HashSet<Integer> ignoredErrorCodes;

    public void setBidCallback(RewardEventListener callback) {
        this.bidCallback = callback;
    }

    public void startEvent(String p, String adId) {
        this.requestId = p;
        this.eventReporter.platform = p;
        this.eventReporter.adId = adId;
        eventReporter.recordEvent("Event_Start", "onSjmAdStart");
        super.sendRequestIfEnabled(eventReporter);
    }

    public boolean errorFlag;
    public float sharingRate = 0.8f;
    public int price = 400;

    public void parseConfig(JSONObject config) {
        parseExtras(config);
    }

    /** The price this ad bids: its price times the media's share. */
    public int getBidPrice() {
        return (int) (getPrice() * sharingRate);
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public void load() {
        onLoadRequested();
    }

    public void show() {
    }

    public void setErrorFlag(boolean v) {
        this.errorFlag = v;
    }

    /**
     * notifyExposure calls onSjmAdClosed, notifyClose calls onSjmAdDismissed and
     * notifyVideoComplete calls onSjmAdCached.
     */
    public void notifyExposure() {
        if (listener6 != null) {
            listener6.onSjmAdClosed();
        }
    }

    public void notifyClose() {
        if (listener6 != null) {
            listener6.onSjmAdDismissed();
        }
    }

    public void notifyVideoComplete() {
        if (listener6 != null) {
            listener6.onSjmAdCached();
        }
        eventReporter.recordEvent("Event_finish", "onSjmAdVideoComplete");
        super.sendRequestIfEnabled(eventReporter);
    }

    public final HashSet<Integer> getIgnoredErrorCodes() {
        if (ignoredErrorCodes == null) {
            ignoredErrorCodes = new HashSet<>();
            ignoredErrorCodes.add(5013);
            ignoredErrorCodes.add(5004);
            ignoredErrorCodes.add(5005);
            ignoredErrorCodes.add(5009);
            ignoredErrorCodes.add(5021);
            ignoredErrorCodes.add(40020);
        }
        return ignoredErrorCodes;
    }

    @Override
    public void onSjmAdClicked() {
        super.onSjmAdClicked();
        eventReporter.recordEvent("Event_Click", "onSjmAdClicked");
        super.sendRequestIfEnabled(eventReporter);
    }

    @Override
    public void onSjmAdError(AdError2 adError) {
        // With errorFlag on, the error goes to the error limits, the log and bidCallback, never to
        // listener6. Otherwise only listener6 and the log see it.
        if (this.errorFlag) {

            if (this.getIgnoredErrorCodes().contains(adError.getCode())) {
                AdManager.getInstance().applyErrorLimit(this.codeId, adError.getCode(), 0);
            }
            // For 6000 the message is checked for sub-codes in this order, and only the first
            // match is applied.
            if (adError.getCode() == 6000) {
                String msg = adError.getMessage();
                if (msg.contains("100133")) {
                    AdManager.getInstance().applyErrorLimit(this.codeId, 6000, 100133);
                } else if (msg.contains("100135")) {
                    AdManager.getInstance().applyErrorLimit(this.codeId, 6000, 100135);
                } else if (msg.contains("100126")) {
                    AdManager.getInstance().applyErrorLimit(this.codeId, 6000, 100126);
                } else if (msg.contains("106001")) {
                    AdManager.getInstance().applyErrorLimit(this.codeId, 6000, 106001);
                }
            }
            eventReporter.recordEvent("Event_Error", adError.getCode() + ":" + adError.getMessage());
            super.sendRequestIfEnabled(eventReporter);
            if (bidCallback != null) {
                bidCallback.onRewardError(codeId, this.requestId, adError);
            }
        } else {

            if (listener6 != null) {
                listener6.onSjmAdError(adError);
            }
            eventReporter.recordEvent("Event_Error", adError.getCode() + ":" + adError.getMessage());
            super.sendRequestIfEnabled(eventReporter);
        }
    }


    /**
     * A successful load clears errorFlag, so later errors reach listener6 instead of bidCallback.
     */
    @Override
    public void onSjmAdLoaded() {
        super.onSjmAdLoaded();
        errorFlag = false;
    }

    public void onAdReady() {

    }

    public void onAdCleanup() {

    }

    /**
     * super checks showState before notifying. The price and show event are logged regardless.
     */
    @Override
    public void onSjmAdShow() {
        super.onSjmAdShow();
        eventReporter.setPrice(this.getPrice());
        eventReporter.recordEvent("Event_Show", "onSjmAdShow");
        super.sendRequestIfEnabled(eventReporter);
    }

    /** The position's raw params, as an adapter receives them. */
    public JSONObject extra;

    /** The position's params; an adapter reads its price and share from them. */
    public void parseExtras(JSONObject extras) {
        setExtra(extras);
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public int getEcpm() {
        return getMaxShowTime();
    }

    public int getMaxShowTime() {
        return getBidPrice();
    }

    public int getShowDuration() {
        return price;
    }

    /** The price the settings give (getShowDuration under the adapters' other name). */
    @Override
    public int getPrice() {
        return getShowDuration();
    }

    /** The managers load through load; adapters load in load, onLoadRequested or loadAd. */
    public void onLoadRequested() {
        loadAd();
    }

    /** The managers show through destroy (onStop); adapters show in onPreload, showAd or show. */
    public void destroy() {
        onPreload();
    }

    public void showAd() {
        show();
    }

    /** The managers show through onPreload; adapters show in onPreload, showAd or show. */
    public void onPreload() {
        showAd();
    }

    public void handleAdClick() {
        onSjmAdClicked();
    }

    public void handleVideoCached() {
        notifyExposure();
    }

    public void handleVideoComplete() {
        notifyVideoComplete();
    }

    public void handleAdClose() {
        notifyClose();
    }

    /** The closed ad's report, under the adapters' other name. */
    public void closeAd() {
        handleAdClose();
    }

    /** The finished video's report, under the adapters' other name. */
    public void notifyClosed() {
        handleVideoComplete();
    }

    /** The placement id; AdBid's constructor has set codeId before this initializer runs. */
    public String posId = codeId;
    /** Whether an ad's app download first asks the user (the position's confirm_dialog). */
    public boolean confirmDialog;

    public void setConfirmDialog(boolean confirm) {
        this.confirmDialog = confirm;
    }

    /** A network adapter's load under its third name. */
    public void loadAd() {
    }

    public void notifyAdClosed() {
        handleAdClose();
    }

    public void notifyVideoCached() {
        handleVideoCached();
    }

    public void onAdAlreadyShown() {
        onAlreadyShown();
    }

    public void onAdNotReady() {
        onLoadFailed2();
    }

    /** The bidding manager's notices; a network adapter reports them to its SDK in onBidWin/onBidLoss. */
    public void sendWinNotification() {
        onBidWin();
    }

    public void sendLossNotification(int result, int winPrice, String winner) {
        onBidLoss(result, winPrice, winner);
    }

    public void onBidWin() {
    }

    public void onBidLoss(int code, int winPrice, String winner) {
    }

    public void onBiddingResult(int bidPrice, int reason, String winner) {
    }

    /** The stored eCPM and the media's share of it, as the networks' bids read them. */
    public int ecpm = 400;
    public float displayRatio = 0.8f;

    /*
     * The names the full-screen managers call an adapter by (FullScreenVideoAdManager,
     * FullScreenVideoAdApi and the bidding FullScreenVideoAdAdapter).
     */
    /** The network that won: the platform this ad was started for, carried by the bidding notices. */
    public String adnName;
    public int needUp;

    public void setNeedUp(int needUp) {
        this.needUp = needUp;
    }

    public void setPlatform(String platform, String posId) {
        this.adnName = platform;
        startEvent(platform, posId);
    }

    public void setShowCount(int showCount) {
        setSceneType(showCount);
    }

    /** Errors then go to the manager's fallback (see onSjmAdError). */
    public void setAdListener(RewardEventListener callback) {
        setBidCallback(callback);
    }

    public void setPreload(boolean reportErrors) {
        setErrorFlag(reportErrors);
    }

    public void applyConfig(JSONObject config) {
        parseConfig(config);
    }

    public int getRealEcpm() {
        return getBidPrice();
    }
}
