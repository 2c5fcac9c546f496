/*
 * Requests an ad object from the SDK factory with user info and a callback, all within the
 * constructor.
 */
package app.sjm.ad;

import android.app.Activity;

import com.torrino.sjmsdk.SjmSdkLoad;

import app.ads2.AdCallback;
import app.ads2.UserInfo;
import sdk.ad.api.AdPlaceholder;
import sdk.ad.api.AdViewFactory;

public class NativeAdLoader {

    public AdPlaceholder loader;

    public NativeAdLoader(Activity activity, UserInfo userInfo, AdCallback listener, String posId) {
        AdViewFactory adApi = SjmSdkLoad.INSTANCE.getImpl();
        // Unlike the other wrappers, nothing reaches the callback when the factory is missing;
        // loader just stays null.
        if (adApi != null) {
            loader = adApi.createInterstitialAd(activity, userInfo, listener, posId);
        }
    }
}
