/*
 * Base for interstitial adapters: it turns AdBid callbacks into event-log records and listener
 * calls, and sends each failure either to a fallback callback or to the listener. Loading passes
 * down destroy, load, onLoadRequested, loadAd, and showing passes down onPreload, showAd, show, so
 * a subclass may override any link of either chain. parseConfig sets the bid inputs. setAdIds
 * names the serving platform and logs the start. setAdLoading and setErrorCallback together decide
 * where an error goes.
 */
package ad.adapter;

import android.app.Activity;

import org.json.JSONObject;

import ad.event.AdLog;
import ad.event.SimpleAdLog;
import ad.reward.RewardEventListener;
import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;

/**
 * Interstitial base class. Loaded, shown and clicked reach the listener through AdBid; closed
 * (notifyClosed) is the listener's onSjmAdRewarded. While its manager still has fallbacks
 * (adLoading), an error goes to the error callback instead of the listener; a load clears it.
 * The bid price is maxShowTime (the price the settings give) times displayRatio (the media's share).
 */
public abstract class InterstitialAdapter extends AdBid {
    public RewardVideoListener adListener;
    /** The position id the adapter was made for. */
    public String posId;
    public String sourceId;
    /** The ad type the settings are kept under. */
    public String placementId = "InterstitialAd";
    public String adType = "InterstitialAd";
    public String platform;
    public int maxShowTime = 400;
    public float displayRatio = 0.8f;
    public int price = 400;
    public float sharingRate = 0.8f;
    public int ecpm;
    public int needUp;
    public int showCount;
    public boolean confirmDialog;
    public boolean isPreloaded;
    public boolean adLoading;
    public JSONObject extra;
    public JSONObject adData;
    public RewardEventListener errorCallback;
    public AdLog eventReporter;

    /**
     * posId, sourceId and adId all start as the position id; setAdIds later replaces sourceId with
     * the platform's own id. The event log is created with no app id.
     */
    public InterstitialAdapter(Activity activity, String posId, RewardVideoListener listener) {
        super(activity, posId, listener);
        this.adListener = listener;
        this.posId = posId;
        this.sourceId = posId;
        this.adId = posId;
        adName = "InterstitialAd";
        eventReporter = new SimpleAdLog(null, posId);
        eventReporter.adType = "Interstitial";
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public void load() {
        onLoadRequested();
    }

    public void loadAd() {
    }

    public void show() {
    }

    public void showAd() {
        show();
    }

    /** The managers show through onPreload; adapters show in onPreload, showAd or show. */
    public void onPreload() {
        showAd();
    }

    /** The managers load through destroy; adapters load in destroy, load, onLoadRequested or loadAd. */
    public void destroy() {
        load();
    }

    public void release() {
    }

    public void setPreloaded(boolean preloaded) {
        this.isPreloaded = preloaded;
    }

    public int getMaxShowTime() {
        // The cast truncates: 400 × 0.8 gives 320, and 333 × 0.8 = 266.4 becomes 266.
        return (int) (maxShowTime * displayRatio);
    }

    public int getShowDuration() {
        return maxShowTime;
    }

    /**
     * Returns the undiscounted price, unlike getEcpm and getPrice, which return the shared part
     * (400 against 320 with the defaults).
     */
    public int getRealEcpm() {
        return maxShowTime;
    }

    public int getBidPrice() {
        return getMaxShowTime();
    }

    public int getEcpm() {
        return getBidPrice();
    }

    @Override
    public int getPrice() {
        return getBidPrice();
    }

    public void onBidWin() {
    }

    public void onBidLoss(int code, int winPrice, String winner) {
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    /** The position's params: the share ("sharing") and price ("price") the bid is made of. */
    public void parseConfig(JSONObject config) {
        this.adData = config;
        setExtra(config);
        if (config == null) {
            return;
        }
        // optString gives the text "0.8" when the key is missing. Text that is not a number
        // throws, the exception is swallowed, and displayRatio keeps its previous value.
        try {
            displayRatio = Float.parseFloat(config.optString("sharing", "0.8"));
        } catch (Throwable t) {
        }
        // Unlike the share, a missing or non-numeric "price" resets maxShowTime to 400 instead of
        // keeping the old value.
        maxShowTime = config.optInt("price", 400);
    }

    public void parseExtras(JSONObject extras) {
        parseConfig(extras);
    }

    public void applyConfig(JSONObject config) {
        parseConfig(config);
    }

    public void setAdIds(String platform, String sourceId) {
        this.platform = platform;
        this.sourceId = sourceId;
        eventReporter.platform = platform;
        eventReporter.adId = sourceId;
        // The log already carries the new platform and id when the start event is recorded and
        // passed to sendRequestIfEnabled.
        eventReporter.recordEvent("Event_Start", "onSjmAdStart");
        sendRequestIfEnabled(eventReporter);
    }

    public void setNeedUp(int needUp) {
        this.needUp = needUp;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setConfirmDialog(boolean confirmDialog) {
        this.confirmDialog = confirmDialog;
    }

    public void setErrorCallback(RewardEventListener callback) {
        this.errorCallback = callback;
    }

    public void setAdLoading(boolean loading) {
        this.adLoading = loading;
    }

    public void notifyClosed() {
        if (adListener != null) {
            adListener.onSjmAdRewarded();
        }
    }

    @Override
    public void onSjmAdLoaded() {
        // The flag is cleared before the parent runs, so any error after a successful load reaches
        // the listener and not the fallback callback.
        adLoading = false;
        super.onSjmAdLoaded();
    }

    @Override
    public void onSjmAdShow() {
        super.onSjmAdShow();
        // The logged price is the discounted bid price, set after AdBid has handled the show. For
        // example, price 400 with share 0.8 logs 320.
        eventReporter.setPrice(getPrice());
        eventReporter.recordEvent("Event_Show", "onSjmAdShow");
        sendRequestIfEnabled(eventReporter);
    }

    @Override
    public void onSjmAdClicked() {
        super.onSjmAdClicked();
        eventReporter.recordEvent("Event_Click", "onSjmAdClicked");
        sendRequestIfEnabled(eventReporter);
    }

    @Override
    public void onSjmAdError(AdError2 error) {
        // The error is logged and sent before routing, whichever side then receives it.
        eventReporter.recordEvent("Event_Error", error.getCode() + ":" + error.getMessage());
        sendRequestIfEnabled(eventReporter);
        // adLoading is cleared before the hand-off, so a later error from the same adapter goes to
        // the listener. If no error callback was set, the listener gets the error even while
        // loading.
        if (adLoading && errorCallback != null) {
            adLoading = false;
            errorCallback.onRewardError(platform, sourceId, error);
        } else if (adListener != null) {
            adListener.onSjmAdError(error);
        }
    }

    public void onAdAlreadyShown() {
        onAlreadyShown();
    }

    public void onAdNotReady() {
        onLoadFailed2();
    }

    /** The request the managers' destroy() starts, under the adapters' other name; else their loadAd. */
    public void onLoadRequested() {
        loadAd();
    }

    public void onBiddingResult(int bidPrice, int reason, String winner) {
    }

    public void handleAdClick() {
        onSjmAdClicked();
    }

    /** A show before the ad is ready: error 999001. */
    public void notifyAdNotReady() {
        onLoadFailed2();
    }

    /** A second show of an ad already shown: error 999002. */
    public void handleAdExpose() {
        onAlreadyShown();
    }

    /** Showing before a load completed: AdBid's not-loaded error. */
    public void notifyNotReady() {
        onLoadFailed2();
    }

    /** Showing a loaded ad a second time: AdBid's already-shown error. */
    public void notifyAlreadyShown() {
        onAlreadyShown();
    }

    /** The position the managers load this ad for; the own DSP's adapter ("Sjm") is given it. */
    public String appId;
}
