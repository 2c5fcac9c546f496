/*
 * Wraps a content-page ad position. The constructor loads the cached configuration for posId,
 * looks up its "ContentAD" setting and builds one platform adapter as adDelegate. The two
 * overridden calls then forward to that adapter. Only the platforms "ks" and "BMH" yield a
 * delegate. For any other valid platform adDelegate stays null, while a missing or invalid setting
 * is reported through notifyError.
 */
package ads.core;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import ad.fragment.FragmentAdAdapter;
import ad.kuaishou.adapter.ContentPageAdapter;
import ad.adapter.BaseContentAdapter;
import sdk.ad.api.FragmentAdListener;
import app.sjm.ad.AdError2;
import app.sjm.ad.ContentPageListener;
import ad.sdk.core.config.ConfigCache;
import ad.config.AdManager;

public class ContentAdApi extends BaseContentAdapter implements FragmentAdListener {
    public static final String logTag = "b";
    public BaseContentAdapter adDelegate;
    public ContentAdApi(Activity activity, ContentPageListener listener, String posId) {
        super(activity, listener, posId);
        ConfigCache.getInstance().load(posId);
        AdManager.AdSetting adConfig = AdManager.getInstance().getAdConfig(posId, "ContentAD");
        if (adConfig!=null&&adConfig.isValid()) {
            Log.i(logTag,adConfig.platform);
            Log.i(logTag,adConfig.adId);
            if (adConfig.platform.equals("ks")) {
                // When initSwitch equals 1, the ks SDK is initialised before the adapter is built.
                // A missing or unreadable pm_appid falls back to initKsAds, while a present one is
                // passed to initKsAd.
                if (adConfig.initSwitch==1) {
                    String pm_appid = "";
                    try {
                        pm_appid = adConfig.params.getString("pm_appid");
                    } catch (Throwable e) {
                    }
                    if (TextUtils.isEmpty(pm_appid)) {
                        AdInitializer.initKsAds(activity.getApplicationContext());
                    } else {
                        AdInitializer.initKsAd(activity.getApplicationContext(),pm_appid);
                    }
                }
                adDelegate = new ContentPageAdapter(activity,listener,adConfig.adId);
            } else if (adConfig.platform.equals("BMH")) {
                adDelegate = new FragmentAdAdapter(activity,listener,adConfig.adId);
            }
        } else {
            // With no usable setting, error 999999 is raised and adDelegate stays null.
            notifyError(new AdError2(999999,"未找到广告位"));
        }
    }
    @Override
    public void showFragment(int layoutId, FragmentManager fragmentManager) {
        if (adDelegate!=null) {
            // showFragment and setProgress forward to setDisplayType and setLayoutType on the
            // delegate. When no delegate was built, both are no-ops.
            adDelegate.setDisplayType(layoutId, fragmentManager);
        }
    }

    @Override
    public void setProgress(int progress) {
        if (adDelegate!=null) {
            adDelegate.setLayoutType(progress);
        }
    }
}
