/*
 * Reads the active network from the system's connectivity service and reduces it to a small
 * number, which isNetworkAvailable turns into true or false.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkChecker {
    private NetworkChecker() {
    }

    /** 0 without a connection, 1 on Wi-Fi, 2 on any other network. */
    public static int getNetworkType(Context context) {
        // getSystemService can return null; that case is treated below as having no connection.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected, for example one still connecting, also gives
        // 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any type other than Wi-Fi, such as mobile or Ethernet, gives 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static boolean isNetworkAvailable(Context context) {
        // True for both 1 and 2.
        return getNetworkType(context) != 0;
    }
}
