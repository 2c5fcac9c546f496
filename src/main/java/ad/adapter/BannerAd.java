package ad.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.HashSet;

import org.json.JSONObject;

import ad.config.AdManager;
import ad.event.AdLog;
import ad.event.SimpleAdLog;
import ad.reward.RewardEventListener;
import app.ads.sdk.util.AdTypeUtil;
import app.sjm.ad.AdError2;
import app.sjm.ad.SplashListener;

/**
 * Banner base class. AdBid gets a null listener, so every callback is routed to listener5 instead.
 */
public abstract class BannerAd extends AdBid implements SplashListener {
    public ViewGroup container;
    public int positionIndex = 0;
    public boolean shown = false;
    public SplashListener listener5;
    public String requestId;
    public RewardEventListener bidCallback;
    public AdLog eventReporter;

    public BannerAd(Activity activity, String codeId, SplashListener listener) {
        this(activity, codeId, listener, null);
    }

    public void setBidCallback(RewardEventListener callback) {
        this.bidCallback = callback;
    }

    public BannerAd(Activity activity, String codeId, SplashListener listener, ViewGroup container) {
        super(activity, codeId, null);
        this.listener5 = listener;
        this.adId = codeId;
        this.setContainer(container);
        adName = "BannerAD";
        // appId is not assigned yet at this point, so the reporter is created with null.
        eventReporter = new SimpleAdLog(this.appId, codeId);
        eventReporter.adType = "Banner";
    }

    public String appId;
    public static HashSet<Integer> ignoredErrorCodes;

    /**
     * requestId and the reporter's platform both take p. The start event is uploaded only when the
     * scene type enables it.
     */
    public void startEvent(String p, String adId) {
        this.requestId = p;
        this.eventReporter.platform = p;
        this.eventReporter.adId = adId;
        this.adId = adId;
        eventReporter.recordEvent("Event_Start", "onSjmAdStart");
        super.sendRequestIfEnabled(this.eventReporter);
    }

    public boolean errorReportEnabled;

    public void setErrorReportEnabled(boolean v) {
        this.errorReportEnabled = v;
    }

    public void setPosition(int nW) {
        this.positionIndex = nW;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setShown(boolean v) {
        this.shown = v;
    }

    @Override
    public void onSjmAdDismissed() {
        if (listener5 != null) {
            listener5.onSjmAdDismissed();
        }
    }

    /**
     * Built on first use and shared by every BannerAd instance. It is separate from the
     * full-screen set.
     */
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
        if (listener5 != null) {
            listener5.onSjmAdClicked();
        }
        eventReporter.recordEvent("Event_Click", "onSjmAdClicked");
        super.sendRequestIfEnabled(eventReporter);
    }

    /**
     * With errorReportEnabled on, the error goes to the error limits, the log and bidCallback,
     * never to listener5. Otherwise only listener5 and the log see it.
     */
    @Override
    public void onSjmAdError(AdError2 adError) {
        if (this.errorReportEnabled) {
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
            if (listener5 != null) {
                listener5.onSjmAdError(adError);
            }
            eventReporter.recordEvent("Event_Error", adError.getCode() + ":" + adError.getMessage());
            super.sendRequestIfEnabled(eventReporter);
        }
    }

    public void onAdReady() {

    }

    public void onAdCleanup() {

    }


    @Override
    public void onSjmAdLoaded() {
        if (listener5 != null) {
            listener5.onSjmAdLoaded();
        }
    }

    /**
     * The price and show event are logged even when showState keeps listener5 from being notified.
     */
    @Override
    public void onSjmAdShow() {
        if (listener5 != null && AdTypeUtil.isShowAllowed(this.getShowState()))
            listener5.onSjmAdShow();
        eventReporter.setPrice(this.getPrice());
        eventReporter.recordEvent("Event_Show", "onSjmAdShow");
        super.sendRequestIfEnabled(eventReporter);
    }

    /** The position's raw params, as an adapter receives them. */
    public JSONObject extra;
    /** Seconds between the banner's carousel slides. */
    public int refreshInterval;

    public boolean loaded;

    public Activity getHostActivity() {
        return getActivity();
    }

    /** The managers' load: it reaches the adapters that load in loadAd() (see onAdShow). */
    public void load() {
        onAdShow();
    }

    public void show() {
    }

    /** The banner goes into this container. */
    public void attach(ViewGroup container) {
        setContainer(container);
    }

    public void setRefreshInterval(int interval) {
        this.refreshInterval = interval;
    }

    public void setVisibility(int visibility) {
        if (container != null) {
            container.setVisibility(visibility);
        }
    }

    public void onVisibilityChanged(int visibility) {
        setVisibility(visibility);
    }

    /** Loads a banner into the container: each network adapter requests its ad in onLoadRequested. */
    public void loadAd() {
        onLoadRequested();
    }

    public void onLoadRequested() {
    }

    public void reload() {
        loadAd();
    }

    public void notifyClosed() {
        onSjmAdDismissed();
    }

    /** The position's config: the media's share of the price and the price to bid without an eCPM. */
    public float sharingRate = 0.8f;
    public int price = 400;
    /** Whether an ad's app download first asks the user (the position's confirm_dialog). */
    public boolean confirmDialog;
    public boolean isVisible;

    public void parseConfig(JSONObject config) {
    }

    public void setConfirmDialog(boolean confirm) {
        this.confirmDialog = confirm;
    }

    public int getBidPrice() {
        return (int) (price * sharingRate);
    }

    public int getEcpm() {
        return getPrice();
    }

    public void showAd(ViewGroup container) {
        attach(container);
    }

    public void showAd() {
        show();
    }

    /** The bidding manager's notices; a network adapter reports them to its SDK in onBiddingWin/onBiddingLoss. */
    public void sendWinNotification() {
        onBidWin();
    }

    public void sendLossNotification(int result, int winPrice, String winner) {
        onBidLoss(result, winPrice, winner);
    }

    public void onBidWin() {
    }

    public void onBidLoss(int result, int winPrice, String winner) {
    }

    public void onBannerClosed() {
        onSjmAdDismissed();
    }

    /** The banner's visibility, under the name the Baidu banner overrides. */
    public void onStatusChanged(int status) {
        onVisibilityChanged(status);
    }

    /*
     * The names the banner managers call an adapter by (BannerAdManager, FeedAdApi and the bidding
     * BannerAdAdapter). Each manager enters at load(), attachContainer(), setAdVisibility() and,
     * for a load-only winner, destroy(); the chain hands each call on until it reaches the name an
     * adapter overrides.
     */
    /** The network that won: the platform this ad was started for, carried by the bidding notices. */
    public String adnName;
    public int needUp;

    public void onAdShow() {
        loadAd();
    }

    public void attachContainer(ViewGroup container) {
        showIn(container);
    }

    public void showIn(ViewGroup container) {
        showAd(container);
    }

    public void setAdVisibility(int refreshInterval) {
        onAdFailed(refreshInterval);
    }

    public void onAdFailed(int refreshInterval) {
        setRefreshInterval(refreshInterval);
    }

    /** In load-only mode the managers call this on the winner once it has loaded: it shows it. */
    public void destroy() {
        showAd();
    }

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
        setErrorReportEnabled(reportErrors);
    }

    public void applyConfig(JSONObject config) {
        parseConfig(config);
    }

    /** Load-only: the ad loads now and shows when the manager picks it (isVisible, loaded). */
    public void setAutoLoad(boolean loadOnly) {
        this.isVisible = loadOnly;
        this.loaded = loadOnly;
    }

    public int getRealEcpm() {
        return getEcpm();
    }

    /** Frees the loaded ad (network adapters release their SDK's ad here). */
    public void release() {
    }
}
