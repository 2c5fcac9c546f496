/*
 * Picks and starts the ad agent for a "DuoWanAD" position. The constructor loads the cached
 * config, fetches the setting and passes it to applyConfig, which creates an AdListAgent only when
 * the platform is "dw". Event, error and reward callbacks that reach this object are then passed
 * on to that agent when it exists. onError and onReward run the superclass handling first.
 */
package ads.core;

import android.app.Activity;
import android.util.Log;

import ad.list.AdAgentBase;
import ad.list.AdListAgent;
import sdk.ad.api.InterstitialListener;
import app.sjm.ad.AdError2;
import app.sjm.ad.BannerListener;
import ad.sdk.core.config.ConfigCache;
import ad.config.AdManager;

import java.util.HashSet;

public class DuoWanAdApi extends AdAgentBase implements InterstitialListener {
    public static final String logTag = "c";
    public AdAgentBase delegate;
    public HashSet<String> loadedPlacements;
    public boolean loading;
    public String posId;

    public DuoWanAdApi(Activity activity, BannerListener listener, String posId) {
        super(activity, listener, posId);
        if (loadedPlacements==null) {
            loadedPlacements = new HashSet<String>();
        }
        this.posId = posId;
        loading = false;
        ConfigCache.getInstance().load(posId);
        AdManager.AdSetting adConfig = AdManager.getInstance().getAdConfig(posId, "DuoWanAD");
        applyConfig(adConfig);
    }

    @Override
    public void onEvent(String event, int code) {
        if (delegate!=null) {
            delegate.onEvent(event, code);
        }
    }

    @Override
    public void onError(String sub) {
        super.onError(sub);
        if (delegate!=null) {
            delegate.onError(sub);
        }
    }

    /**
     * There are three outcomes. A valid "dw" setting creates the agent, reports its start with the
     * platform and placementId, and marks it finished. A valid setting for any other platform
     * reports error 999997. A null or invalid setting reports error 999999.
     */
    public final void applyConfig(AdManager.AdSetting adConfig) {
        if (adConfig!=null) {
            String state = "SjmDwAdApi.adConfig != null,adConfig.isValid()="+adConfig.isValid();
        }
        if (adConfig!=null&&adConfig.isValid()) {
            Log.i(logTag,adConfig.platform);
            Log.i(logTag,adConfig.adId);
            // Calling equals on the constant means a null platform string fails the test instead
            // of throwing.
            if ("dw".equals(adConfig.platform)) {
                delegate = new AdListAgent(this.getActivity(),adConfig.adId,this.listener);
            }
            if (delegate!=null) {
                delegate.reportStart(adConfig.platform,this.placementId);
                delegate.setFinished(true);
            } else {
                reportError(new AdError2(999997,"Platform not support..."));
            }
        } else {
            reportError(new AdError2(999999,"未找到广告位"));
        }
    }

 @Override
    public void onReward(int type) {
        super.onReward(type);
        if (delegate!=null) {
            delegate.onReward(type);
        }
    }
}
