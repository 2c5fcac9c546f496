/*
 * Base for every ad the JavaScript bridge can drive. It holds the Activity, placement id, optional
 * type tag and two optional listeners that subclasses report through. AdLoader picks a subclass by
 * type string and forwards load() and show() to it. Each concrete ad registers itself as the SDK
 * listener, turns SDK callbacks into notifyCallback or notifyRewardCallback calls, and those reach
 * JsAdBridge, which passes them on to the page.
 */
package sdk.ad.js;

import android.app.Activity;

public abstract class AdBase {

    public Activity activity;

    public String placementId;//广告Id

    public String adType;

    public AdCallback callback;

    public AdRewardCallback rewardCallback;

    /**
     * Used by reward-style ads that report through both listeners. adType stays null with this
     * constructor.
     */
    public AdBase(Activity activity, String placementId, AdRewardCallback callback, AdCallback adCallback) {
        this.activity = activity;
        this.placementId = placementId;
        this.rewardCallback = callback;
        this.callback = adCallback;
    }

    /**
     * Drops the event silently when no AdCallback was supplied, which is the case for any subclass
     * built through the seven-argument constructor.
     */
    public void notifyCallback(String type, String msg) {
        if (this.callback != null) {
            this.callback.onAdEvent(type, msg);
        }
    }

    /**
     * Passes all five values through unchanged. VoliceRedAd fills stepNum with the SDK's reward
     * type and isMultipleReward with its success flag.
     */
    public void notifyRewardCallback(String type, String msg, int reward, int stepNum, boolean isMultipleReward) {
        if (this.rewardCallback != null) {
            this.rewardCallback.onRewardEvent(type, msg, reward, stepNum, isMultipleReward);
        }
    }

    /**
     * Stores only activity, placement id and type. The remaining four values are not kept here,
     * and both listeners stay null, so nothing sent through notifyCallback or notifyRewardCallback
     * from such an object is delivered.
     */
    public AdBase(Activity activity, String placementId, String adType, String secretkey, String extraData, String channelId, int sdkId) {
        this.activity = activity;
        this.placementId = placementId;
        this.adType = adType;
    }

    public AdBase(Activity activity, String placementId, String adType, AdRewardCallback callback, AdCallback adCallback) {
        this.activity = activity;
        this.placementId = placementId;
        this.adType = adType;
        this.rewardCallback = callback;
        this.callback = adCallback;
    }


    public AdBase(Activity activity, String placementId, String adType, AdCallback callback) {
        this.activity = activity;
        this.placementId = placementId;
        this.adType = adType;
        this.callback = callback;
    }

    /**
     * Shortest form: no type tag and no reward listener, so notifyRewardCallback does nothing.
     */
    public AdBase(Activity activity, String placementId, AdCallback callback) {
        this.activity = activity;
        this.placementId = placementId;
        this.callback = callback;
    }


    /**
     * Subclasses decide what load and show mean. In several of them load() asks the SDK object to
     * display the ad and show() destroys it.
     */
    public abstract void load();

    public abstract void show();
}
