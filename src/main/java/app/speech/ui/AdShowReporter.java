/*
 * Sends the ad_show_success_view event at most once. A boolean in PrefsStore's preferences records
 * that it was sent, so every later call returns early.
 */
package app.speech.ui;

import android.content.SharedPreferences;

import app.net.api.Analytics;

import java.util.HashMap;
import java.util.Map;

public class AdShowReporter {

    public static void reportAdShowSuccess(String adStyle, String mediaCode, String landingType) {
        if (PrefsStore.getPreferences().getBoolean("key_is_upload_ad_show_success", false)) {
            return;
        }

        SharedPreferences.Editor editor = PrefsStore.getPreferences().edit();
        // The flag is written before the event is tracked, so even if tracking fails the event is
        // not sent again.
        editor.putBoolean("key_is_upload_ad_show_success", true);
        editor.apply();
        Map<String, Object> map = new HashMap<>();
        // The parameters are renamed for the event: mediaCode becomes pageType, adStyle becomes
        // adType, and landingType becomes pageSource.
        map.put("pageType", mediaCode);
        map.put("adType", adStyle);
        map.put("pageSource", landingType);
        Analytics.trackWithParams("ad_show_success_view", map);
    }


}
