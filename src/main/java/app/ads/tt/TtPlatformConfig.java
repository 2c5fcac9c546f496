/*
 * Walks the platform list held by AdManager. For each entry whose "platform" is "TT" and whose
 * JSON text contains both "pkg" and "appKey", it reads those two fields. A null list returns at
 * once.
 */
package app.ads.tt;

import android.content.Context;
import android.text.TextUtils;

import ad.config.AdManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class TtPlatformConfig {
	public static void checkAppConfig(Context context, String expectedAppId, String expectedAppKey) {
		JSONArray platforms = AdManager.getInstance().getPlatforms();
		if(platforms == null)
			return;
		
		for(int i = 0; i < platforms.length(); i++) {
			// Each entry has its own try, so a malformed entry or missing "platform" key is
			// swallowed and the loop moves on to the next index.
			try {
				JSONObject obj = platforms.getJSONObject(i);
				String type = obj.getString("platform");
				if("TT".equals(type)){
					String json = obj.toString();
					if(json.contains("pkg") && json.contains("appKey")) {
						String appId = obj.getString("pkg");
						obj.getString("appKey");

						TextUtils.isEmpty(appId);
					}
				}
			} catch (Throwable e) {
				// ignore
			}
		}
	}
}
