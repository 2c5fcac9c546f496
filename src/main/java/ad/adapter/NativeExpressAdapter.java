/*
 * Base for native express adapters: it keeps the container and express size, turns AdBid callbacks
 * into event-log records and listener calls, and routes failures to a fallback callback or to the
 * listener. Loading runs load, destroy, onLoadRequested, loadAd, so a subclass may override any
 * link; retryLoad enters the same chain. isClosed, set by notifyClosed or setClosed, lets
 * subclasses skip placing an ad that loads after closing.
 */
package ad.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import ad.event.AdLog;
import ad.event.SimpleAdLog;
import ad.reward.RewardEventListener;
import app.sjm.ad.AdError2;
import app.sjm.ad.AdSize2;
import app.sjm.ad.ExpressListener;

/**
 * Native express base class: the ad's view goes into the container. Loaded, shown and clicked reach
 * the listener through AdBid; closed (notifyClosed) is the listener's onSjmAdRendered. While its
 * manager still has fallbacks (adLoading), an error goes to the error callback instead of the
 * listener; a load clears it. The bid price is price times sharingRate.
 */
public abstract class NativeExpressAdapter extends AdBid {
    public ExpressListener adListener;
    public ViewGroup container;
    /** The express size the manager sets (read by the adapters under both names). */
    public AdSize2 adView;
    public AdSize2 adSize;
    public String posId;
    public String sourceId;
    public String appId;
    /** The ad type the settings are kept under. */
    public String placementId = "NativeExpress";
    public String platform;
    public int price = 400;
    public float sharingRate = 0.8f;
    public boolean isVisible = true;
    public boolean isClosed;
    public boolean isPreloaded;
    public boolean adLoading;
    public int needUp;
    public int showCount;
    public boolean confirmDialog;
    public JSONObject extra;
    public JSONObject adData;
    public RewardEventListener errorCallback;
    public AdLog eventReporter;

    /**
     * sourceId and adId start equal to the position id until setAdIds replaces sourceId. The event
     * log starts without an app id.
     */
    public NativeExpressAdapter(Activity activity, String posId, ExpressListener listener, ViewGroup container) {
        super(activity, posId, listener);
        this.adListener = listener;
        this.container = container;
        this.posId = posId;
        this.sourceId = posId;
        this.adId = posId;
        adName = "NativeExpress";
        eventReporter = new SimpleAdLog(null, posId);
        eventReporter.adType = "NativeExpress";
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    /** The managers load through load and destroy; adapters load in destroy, onLoadRequested or loadAd. */
    public void load() {
        destroy();
    }

    public void loadAd() {
    }

    /** Shows the ad loaded in advance (preload mode). */
    public void onPreload() {
    }

    public void destroy() {
        onLoadRequested();
    }

    public void release() {
    }

    public void setPreloaded(boolean preloaded) {
        this.isPreloaded = preloaded;
    }

    public void setAdView(AdSize2 adSize) {
        this.adSize = adSize;
        this.adView = adSize;
    }

    public void setVisible(boolean visible) {
        this.isVisible = visible;
    }

    public void setAdVisibility(boolean visible) {
        setVisible(visible);
    }

    public void setClosed(boolean closed) {
        this.isClosed = closed;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public int getMaxShowTime() {
        // The cast truncates: price 500 with sharing 0.5 gives 250, and the defaults give 320.
        return (int) (price * sharingRate);
    }

    /**
     * Returns the full price, not the shared part that getPrice reports.
     */
    public int getRealEcpm() {
        return price;
    }

    public int getBidPrice() {
        return getMaxShowTime();
    }

    public int getEcpm() {
        return getBidPrice();
    }

    /**
     * getEcpm, getBidPrice and getMaxShowTime all lead to price × sharingRate.
     */
    @Override
    public int getPrice() {
        return getEcpm();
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
        // Unlike the interstitial version, extra is left untouched. Only adData takes the config,
        // even when the config is null.
        this.adData = config;
        if (config == null) {
            return;
        }
        // A missing key parses the default "0.8". Unparseable text is swallowed and leaves
        // sharingRate unchanged.
        try {
            sharingRate = Float.parseFloat(config.optString("sharing", "0.8"));
        } catch (Throwable t) {
        }
        // A missing or non-numeric "price" resets price to 400.
        price = config.optInt("price", 400);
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
        // The adapter is marked closed before the listener runs, so a load completing afterwards
        // is not placed by subclasses that check isClosed.
        isClosed = true;
        if (adListener != null) {
            adListener.onSjmAdRendered();
        }
    }

    @Override
    public void onSjmAdLoaded() {
        // A successful load ends fallback mode, so later errors reach adListener.
        adLoading = false;
        super.onSjmAdLoaded();
    }

    @Override
    public void onSjmAdShow() {
        super.onSjmAdShow();
        // The logged price is the shared bid price, recorded after AdBid has handled the show.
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
        eventReporter.recordEvent("Event_Error", error.getCode() + ":" + error.getMessage());
        sendRequestIfEnabled(eventReporter);
        // adLoading is cleared before the hand-off, so only the first error while loading goes to
        // the fallback. If no callback is set, the listener is used.
        if (adLoading && errorCallback != null) {
            adLoading = false;
            errorCallback.onRewardError(platform, sourceId, error);
        } else if (adListener != null) {
            adListener.onSjmAdError(error);
        }
    }

    public void onAdRenderFail() {
        onRenderFailed();
    }

    /** The request the managers' destroy() starts, under the adapters' other name; else their loadAd. */
    public void onLoadRequested() {
        loadAd();
    }

    /** Requests the ad again. */
    public void retryLoad() {
        // Goes through destroy, so a retry follows exactly the same chain as the first load.
        destroy();
    }
}
