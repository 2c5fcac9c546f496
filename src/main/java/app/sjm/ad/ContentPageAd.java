/*
 * Creates a content-page ad object through the SDK factory and forwards position changes and
 * display requests to it. When the factory is absent, it reports error code 1 to the listener
 * instead.
 */
package app.sjm.ad;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.torrino.sjmsdk.SjmSdkLoad;

import sdk.ad.api.AdViewFactory;
import sdk.ad.api.FragmentAdListener;

/**
 * 内容变现 - 快手渠道
 */
public class ContentPageAd {

    public FragmentAdListener ad;

    public ContentPageAd(Activity activity, ContentPageListener adListener, String posId) {
        AdViewFactory adApi = SjmSdkLoad.INSTANCE.getImpl();
        if (adApi != null) {
            ad = adApi.createRewardVideoAd(activity, adListener, posId);
        } else {
            adListener.onSjmAdError(new AdError2(1, "SDK初始化异常"));
        }
    }

    public void setPosition(int position) {
        if(ad != null){
            ad.setProgress(position);
        }
    }

    /**
     * Hands the position and fragment manager on together; with no ad object the call does
     * nothing.
     */
    public void show(int position, FragmentManager childFragmentManager) {
        if(ad != null){
            ad.showFragment(position, childFragmentManager);
        }
    }
}
