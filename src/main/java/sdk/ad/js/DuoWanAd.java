/*
 * Wraps a BannerAd for the game-ad path and configures it entirely in the constructor. The
 * position id is sent first, then the colour string is parsed and applied, and load() passes the
 * user id and type to the SDK. show() does nothing, and SDK errors go to an empty listener, so the
 * page receives no events from this class.
 */
package sdk.ad.js;

import android.app.Activity;
import android.graphics.Color;

import app.sjm.ad.AdError2;
import app.sjm.ad.BannerAd;
import app.sjm.ad.BannerListener;

public class DuoWanAd extends AdBase {

    public BannerAd sdkAd;
    public String posId;
    public String colorHex;
    public String userId;
    public int advType;

    /**
     * The base constructor used here keeps no callbacks, so notifyCallback would reach no one.
     */
    public DuoWanAd(Activity activity, String placementId, String callBackFunctionName, String ppUserId, String scaleValue, String userId, int opType) {
        super(activity, placementId, callBackFunctionName, ppUserId, scaleValue, userId, opType);
        posId = ppUserId;
        this.colorHex = scaleValue;
        this.userId = userId;
        this.advType = opType;
        // Errors reported by the SDK are discarded by this empty handler.
        this.sdkAd = new BannerAd(activity, new BannerListener() {
            @Override
            public void onSjmAdError(AdError2 adError) {

            }
        }, placementId);
        // Runs before load(), so the SDK has the position id before any request.
        this.sdkAd.sendEvent(ppUserId);
        // scaleValue must be a colour string that Color.parseColor accepts, such as "#FF0000". The
        // parsed int is passed to setRefreshInterval, and a parse failure is caught so
        // construction still succeeds.
        try {
            this.sdkAd.setRefreshInterval(Color.parseColor(scaleValue));
        } catch (Throwable e) {
            String txt = "SjmJSAdDuoWan2.throwable=" + e.toString();
        }


    }

    /**
     * Requests the ad with the user id and opType stored at construction.
     */
    @Override
    public void load() {
        String txt = "SjmJSAdDuoWan2" + ".userId=" + this.userId + "<,advertype=" + this.advType;
        if (this.sdkAd != null) {
            this.sdkAd.load(this.userId, this.advType);
        }
    }


    /**
     * Intentionally empty: displaying is left to the SDK after load().
     */
    @Override
    public void show() {

    }
}
