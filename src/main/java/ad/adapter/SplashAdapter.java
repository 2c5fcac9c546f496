/*
 * Base for splash adapters: it keeps the load timeout, container and skip settings the manager
 * sets, and forwards SDK events to a FullScreenAdListener through the handle* methods. Unlike the
 * other bases, it gives AdBid no listener and records no events. handleError is the single error
 * route, also reached through AdBid's onSjmAdError, so the errorCallback fallback applies to every
 * failure.
 */
package ad.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import ad.reward.RewardEventListener;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;

import org.json.JSONObject;

/**
 * Splash base class. A network adapter loads into its container (attachContainer) or only fetches
 * (markAttached; the fetch-only mode then stays on), and reports through the handle* methods. While
 * the manager still has fallbacks (adLoading), an error goes to the error callback instead of the
 * listener; a load clears it.
 */
public abstract class SplashAdapter extends AdBid {
    public FullScreenAdListener adListener;
    /** Load timeout in seconds, as the position's manager gives it. */
    public int loadTimeout;
    public ViewGroup container;
    /** Fetch only (three names the adapters read): the ad is loaded without being put into a container. */
    public boolean isAttached;
    public boolean isFetchAdOnly;
    public boolean deferShow;
    public int timeoutMs = 400;
    public float displayRatio = 0.8f;
    public int price = 400;
    public String platform;
    public String posId;
    public String adUnitId;
    public RewardEventListener errorCallback;
    public boolean adLoading;
    public boolean skipEnabled;
    public int skipDelay;
    public int skipDuration;
    public int skipLayoutStyle;
    public boolean autoSkip;
    public int needUp;
    public JSONObject adData;

    public SplashAdapter(Activity activity, FullScreenAdListener listener, String adId, int loadTimeout) {
        // AdBid gets a null listener; all callbacks go to adListener through this class.
        super(activity, adId, null);
        this.adListener = listener;
        this.adId = adId;
        this.adUnitId = adId;
        this.loadTimeout = loadTimeout;
        adName = "SplashAD";
    }

    public Activity getActivity2() {
        return getActivity();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public FullScreenAdListener getListener() {
        return adListener;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void attachContainer(ViewGroup container) {
        // Clears fetch-only but leaves isAttached and deferShow as markAttached set them.
        this.container = container;
        this.isFetchAdOnly = false;
    }

    public void loadAndShow(ViewGroup container) {
        // Only stores the container; loading and showing are left to subclasses.
        this.container = container;
    }

    public void markAttached() {
        this.isAttached = true;
        this.isFetchAdOnly = true;
        this.deferShow = true;
    }

    public void loadAd() {
    }

    public void release() {
    }

    /** A bidding notice that this ad lost; adapters whose SDK takes it override this. */
    public void onAdFailed(int reason, int winPrice, String winner) {
    }

    public void setAdData(JSONObject data) {
        this.adData = data;
    }

    /**
     * timeoutMs stays 400 unless a subclass changes it. It is separate from loadTimeout, which is
     * in seconds.
     */
    public int getTimeoutMs() {
        return timeoutMs;
    }

    public int getShowTimeout() {
        return timeoutMs;
    }

    public int getEcpm() {
        return getPrice();
    }

    public void setAdIds(String platform, String posId) {
        this.platform = platform;
        this.posId = posId;
    }

    public void setErrorCallback(RewardEventListener callback) {
        this.errorCallback = callback;
    }

    public void setAdLoading(boolean loading) {
        this.adLoading = loading;
    }

    public void setAdType(int type) {
        setSceneType(type);
    }

    public void setNeedUp(int needUp) {
        this.needUp = needUp;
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

    public void setSkipLayoutStyle(int style) {
        this.skipLayoutStyle = style;
    }

    public void setAutoSkip(boolean autoSkip) {
        this.autoSkip = autoSkip;
    }

    public void handleAdLoaded() {
        // A successful load ends fallback mode, so later errors go to adListener.
        adLoading = false;
        if (adListener != null) {
            adListener.onSjmAdLoaded();
        }
    }

    public void handleAdShow() {
        if (adListener != null) {
            adListener.onSjmAdShow();
        }
    }

    public void handleAdClick() {
        if (adListener != null) {
            adListener.onSjmAdClicked();
        }
    }

    public void handleDismiss() {
        if (adListener != null) {
            adListener.onSjmAdDismissed();
        }
    }

    public void handleTickOver() {
        if (adListener != null) {
            adListener.onSjmAdTickOver();
        }
    }

    public void handleLoadTimeout() {
        if (adListener != null) {
            adListener.onSjmAdLoadTimeOut();
        }
    }

    public void handleError(AdError2 error) {
        // The fallback callback receives adId, the id given at construction, not the posId set by
        // setAdIds.
        if (adLoading && errorCallback != null) {
            adLoading = false;
            errorCallback.onRewardError(platform, adId, error);
        } else if (adListener != null) {
            adListener.onSjmAdError(error);
        }
    }

    @Override
    public void onSjmAdError(AdError2 error) {
        // Errors raised through AdBid take the same fallback-or-listener route as the SDK's own
        // errors.
        handleError(error);
    }

    public void showAd(ViewGroup container) {
        // Only delegates, so a subclass that shows inside setContainer shows here too.
        setContainer(container);
    }
}
