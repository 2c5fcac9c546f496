/*
 * Wraps an ad object that the SDK factory builds from a position id and ad type, and forwards
 * show, destroy and permission results to it. Queries that return a value fall back to defaults
 * when no object exists: isValid and onPermissionResult give true, and getAdType gives 0. A
 * missing factory reports error code 1 to the listener.
 */
package app.sjm.ad;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmsdk.SjmSdkLoad;

import sdk.ad.api.AdContainer;
import sdk.ad.api.AdViewFactory;

public class SplashAdWithPermission {
    public AdContainer ad;

    public SplashAdWithPermission(Activity activity, FullScreenAdListener listener, String posId, int adType) {
        AdViewFactory adViewFactory = SjmSdkLoad.INSTANCE.getImpl();
        if (adViewFactory != null) {
            ad = adViewFactory.createBannerAd(activity, posId, adType, listener);
        } else {
            listener.onSjmAdError(new AdError2(1, "SDK初始化异常"));
        }
    }

    /**
     * TargetApi only tells lint the method targets API 23; it adds no runtime version check around
     * the call.
     */
    @TargetApi(23)
    public boolean isValid() {
        boolean valid;
        if (ad != null) {
            valid = ad.checkOverlay();
        } else {
            valid = true;
        }
        return valid;
    }

    public void destroy() {
        if (ad != null) {
            ad.onPause();
        }
    }

    public void show(ViewGroup viewGroup) {
        if (ad != null) {
            ad.onAttach(viewGroup);
        }
    }

    /**
     * A result of 0 means no ad object exists, not a real layout value.
     */
    public int getAdType() {
        return ad != null ? ad.getLayoutId() : 0;
    }

    /**
     * Forwards a permission request result; returns true when no ad was created.
     */
    public boolean onPermissionResult(int requestCode, int[] grantResults) {
        boolean bl = false;
        if (ad != null) {
            bl = ad.onRequestPermissionsResult(requestCode, grantResults);
        } else {
            bl = true;
        }
        return bl;
    }

}
