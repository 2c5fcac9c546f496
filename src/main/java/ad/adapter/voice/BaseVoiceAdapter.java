/*
 * Holds shared state and reporting helpers for voice-ad adapters. Each report method passes an
 * outcome to the optional RewardAdListener and records a matching event on one AdLog tracker.
 * reportReward, reportError, reportStart and reportShow also hand the tracker to
 * AdAdapterBase.dispatch along with the current activity. The activity is held weakly, so
 * getActivity can return null once it is gone. Subclasses override the onLoad and onShow hooks and
 * call these helpers from SDK callbacks.
 */
package ad.adapter.voice;

import android.app.Activity;

import ad.event.AdLog;
import ad.event.SimpleAdLog;
import ad.adapter.AdAdapterBase;
import app.sjm.ad.AdError2;
import app.sjm.ad.RewardAdListener;
import ad.sdk.config.SjmSdkConfig;
import app.ads.sdk.util.AdTypeUtil;

import java.lang.ref.WeakReference;

public abstract class BaseVoiceAdapter extends AdAdapterBase {
    public RewardAdListener listener;
    public String slotId;
    public WeakReference<Activity> activityRef;
    public String apiName;
    public String traceId;
    public int adType;
    public AdLog tracker;
    public boolean adLoading;
    public String sdkKey;

    /**
     * sdkKey is still null when it is passed to SimpleAdLog, because nothing assigns it before
     * this point.
     */
    public BaseVoiceAdapter(Activity activity, RewardAdListener rewardAdListener, String str) {
        this.apiName = "SjmVoliceAdApi";
        this.adType = 0;
        this.activityRef = new WeakReference<>(activity);
        this.listener = rewardAdListener;
        this.slotId = str;
        this.tracker = new SimpleAdLog(this.sdkKey, str);
        this.tracker.adType = "voice";
    }

    /**
     * Records the load event without dispatching the tracker.
     */
    public void reportLoadSuccess() {
        if (this.listener != null) {
            this.listener.onSjmAdLoaded();
        }
        this.tracker.recordEvent("Event_Load", "onSjmAdLoad");
    }

    public void onLoad() {
    }

    public void onShow() {
    }

    public void setAdType(int type) {
        this.adType = type;
    }

    public void setUserId(String userId) {
        this.tracker.userId = userId;
    }

    /**
     * The reward count and type go to the listener unchanged, and the type is also appended to the
     * recorded event text.
     */
    public void reportReward(int rewardCount, int rewardType, boolean verified) {
        if (this.listener != null) {
            this.listener.onSjmAdRewardVerify(rewardCount, rewardType, verified);
        }
        this.tracker.recordEvent("Event_finish", "onSjmAdSuccess" + rewardType);
        super.dispatch(getActivity(), this.tracker);
    }

    public void reportError(AdError2 adError) {
        String str = "onSjmAdError.isAdLoading=" + this.adLoading + ",SjmSdkConfig.isDebug" + SjmSdkConfig.isDebug;

        if (this.listener != null) {
            this.listener.onSjmAdError(adError);
        }
        this.tracker.recordEvent("Event_Error", adError.getCode() + ":" + adError.getMessage());
        super.dispatch(this.getActivity(), this.tracker);
    }

    /**
     * The first argument becomes traceId and the tracker's platform. The second replaces apiName
     * and becomes the tracker's adId.
     */
    public void reportStart(String platform, String apiName) {
        this.traceId = platform;
        this.apiName = apiName;
        this.tracker.platform = platform;
        this.tracker.adId = apiName;
        this.tracker.recordEvent("Event_Start", "onSjmAdStart");
        super.dispatch(getActivity(), this.tracker);
    }

    public Activity getActivity() {
        if (this.activityRef != null) {
            return this.activityRef.get();
        }
        return null;
    }

    /**
     * The listener hears about the show only when AdTypeUtil accepts adType, but the event is
     * recorded and dispatched either way.
     */
    public void reportShow() {
        if (AdTypeUtil.isAdTypeEnabled(this.adType) && this.listener != null) {
            this.listener.onSjmAdShow();
        }
        this.tracker.recordEvent("Event_Show", "onSjmAdShow");
        super.dispatch(getActivity(), this.tracker);
    }

    /**
     * Like reportLoadSuccess, this records the close event but does not dispatch the tracker.
     */
    public void reportClose() {
        if (this.listener != null) {
            this.listener.onSjmAdClosed();
        }
        this.tracker.recordEvent("Event_Other", "onSjmAdClose");
    }

    /** The media's extra data for this ad (RewardAd2.setExtraData). */
    public String extraData;

    /**
     * Only stores the given string in extraData and reports nothing.
     */
    public void onShowFailed(String extraData) {
        this.extraData = extraData;
    }
}
