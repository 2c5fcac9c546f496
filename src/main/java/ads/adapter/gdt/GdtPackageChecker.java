/*
 * Walks the platform list from the AdManager singleton and, for entries named "gdt" or "GDT2",
 * reads their "pkg" and "appName" values. A missing list returns at once, and a bad entry only
 * prints its stack trace, so the loop goes on.
 */
package ads.adapter.gdt;

import android.content.Context;
import android.text.TextUtils;

import ad.config.AdManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class GdtPackageChecker {

    public static void checkGdtPackages(Context context, String appId, String appName) {
        JSONArray platforms = AdManager.getInstance().getPlatforms();
        if (platforms == null) {
            return;
        }

        for (int i = 0; i < platforms.length(); i++) {
            try {
                JSONObject platform = platforms.getJSONObject(i);
                String platformName = platform.getString("platform");

                if ("gdt".equals(platformName) || "GDT2".equals(platformName)) {
                    String configStr = platform.toString();
                    // The substring test on the serialized entry gates the reads, so getString is
                    // tried only when both words appear somewhere in the JSON text.
                    if (configStr.contains("pkg") && configStr.contains("appName")) {
                        String pkg = platform.getString("pkg");
                        String appNameConfig = platform.getString("appName");

                        if (!TextUtils.isEmpty(pkg)) {
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
