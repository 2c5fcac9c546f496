/*
 * Holds the SDK's ad-loading object and creates it lazily: the constructor tries once, and
 * ensureAdNative tries again on each call until SDK initialization has finished.
 */
package app.ads.tt;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdNativeHolder {
	public TTAdNative adNative;

	public static AdNativeHolder create(Activity context){
		return new AdNativeHolder(context);
	}

	public AdNativeHolder(Activity context){
		ensureAdNative(context);
	}

	/**
	 * Returns false without creating anything while CsjGlobals.initialized is false, so callers
	 * report an error instead of loading.
	 */
	public boolean ensureAdNative(Activity activity) {
		if (adNative != null) {
			return true;
		} else {
			if (CsjGlobals.initialized) {
				adNative = TTAdSdk.getAdManager().createAdNative(activity);
				return adNative != null;
			}
			return false;
		}
	}
}
