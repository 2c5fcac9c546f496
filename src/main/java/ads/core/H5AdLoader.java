/*
 * Looks up an "H5AD" placement and, when its platform is also "H5AD", logs a start event and hands
 * the load to the shared bridge forwarder. The constructor does all of this work. notifyAdStart
 * runs before showAd, so the start event is recorded before the load begins. An invalid config
 * only shows a toast: no event is logged and no load starts.
 */
package ads.core;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import app.ads2.AdCallback;
import app.ads2.BridgeForwarder;
import app.ads2.UserInfo;
import ad.adapter.AdAdapterBase;
import sdk.ad.api.AdPlaceholder;
import ad.config.AdManager;
import ad.event.AdLog;
import ad.event.SimpleAdLog;

import java.lang.ref.WeakReference;

public class H5AdLoader extends AdAdapterBase implements AdPlaceholder {
    public static final String TAG = "e";

    public BridgeForwarder bridge = null;
    /**
     * Held weakly so the loader does not keep the activity alive, and getActivity returns null
     * once it is collected.
     */
    public WeakReference<Activity> activityRef;
    public AdLog tracker;
    public String sourceId;

    public H5AdLoader(Activity activity, UserInfo userInfo, AdCallback adCallback, String str) {
        activityRef = new WeakReference<>(activity);
        tracker = new SimpleAdLog(sourceId, str);
        tracker.adType = "H5";

        AdManager.AdSetting adSetting = AdManager.getInstance().getAdConfig(str, "H5AD");
        if (adSetting == null || !adSetting.isValid()) {
            Toast.makeText(activity, "未找到广告位", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.i(TAG, adSetting.platform);
        Log.i(TAG, adSetting.adId);
        if (adSetting.platform.equals("H5AD")) {
            notifyAdStart(adSetting.platform, str);
            showAd(activity, userInfo, adCallback, adSetting.adId, str);
        }
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * str is the ad id from the config, and str2 is the placement id passed to the constructor.
     */
    public final void showAd(Activity activity, UserInfo userInfo, AdCallback adCallback, String str, String str2) {
        bridge = BridgeForwarder.getInstance();
        bridge.loadAd(activity, adCallback, userInfo, str, str2);
    }

    public void notifyAdStart(final String platform, String adId) {
        tracker.platform = platform;
        // This is the placement string from the constructor, not the ad id from the config.
        tracker.adId = adId;
        tracker.recordEvent("Event_Start", "onSjmAdStart");
        super.dispatch(getActivity(), tracker);
    }
}
