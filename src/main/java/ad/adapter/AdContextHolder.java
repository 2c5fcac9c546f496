/*
 * Holds a platform's context and config entry and decides, through init() and isAvailable(),
 * whether that platform counts as started.
 */
package ad.adapter;

import android.content.Context;

import org.json.JSONObject;

/**
 * A platform starter: the context and the platform's entry of the ad config ("appId", ...).
 * PlatformLoader starts each platform through init(); a starter that only tells whether its
 * platform is available starts it there, so init() runs isAvailable() unless a starter overrides
 * init() itself.
 */
public class AdContextHolder {
    public Context context;
    public JSONObject adData;

    public AdContextHolder(Context context, JSONObject adData) {
        this.context = context;
        this.adData = adData;
    }

    public Context getContext() {
        return context;
    }

    public boolean init() {
        return isAvailable();
    }

    /**
     * Returns false by default, so a starter that overrides neither method reports its platform as
     * not started.
     */
    public boolean isAvailable() {
        return false;
    }
}
