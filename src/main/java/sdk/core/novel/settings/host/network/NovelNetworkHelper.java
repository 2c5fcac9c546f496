/*
 * Static network helpers. The host is read from a JVM system property on each call, page URLs are
 * built on it, and connectivity is asked of ConnectivityManager.
 */
package sdk.core.novel.settings.host.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import sdk.core.novel.service.app.AppContext;

/**
 * The novel server's host, set by the system property "novel.host" (this machine's stand-in by default), its pages,
 * and whether the device is online.
 */
public final class NovelNetworkHelper {
    public static String getHost() {
        // Read on every call, so a property set later changes every URL built after it.
        return System.getProperty("novel.host", "http://127.0.0.1:8765");
    }

    /** The recommend page of the novel home. */
    public static String getDefaultUrl() {
        return getHost() + "/boxnovel/recommend";
    }

    public static boolean isNetworkConnected() {
        // Needs AppContext.init to have run. It returns false when there is no manager or no
        // active network.
        ConnectivityManager manager = (ConnectivityManager) AppContext.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
