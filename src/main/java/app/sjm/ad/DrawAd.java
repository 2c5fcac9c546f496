/*
 * Builds an ad object through the SDK factory and attaches it to a caller-supplied view group on
 * show. When no factory exists, it reports error code 1 and show does nothing.
 */
package app.sjm.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmsdk.SjmSdkLoad;

import sdk.ad.api.AdViewFactory;
import sdk.ad.api.FeedListener;

public class DrawAd {

    public FeedListener ad;

    public DrawAd(Activity activity, DrawListener listener, String posId) {
        AdViewFactory adViewFactory = SjmSdkLoad.INSTANCE.getImpl();
        if (adViewFactory != null) {
            ad = adViewFactory.createExpressBannerAd(activity, listener, posId);
        } else {
            listener.onSjmAdError(new AdError2(1, "SDK初始化异常"));
        }
    }

    public void show(ViewGroup viewGroup) {
        if (ad != null) {
            ad.onAttach(viewGroup);
        }
    }


}
