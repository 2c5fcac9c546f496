/*
 * Static helpers that read connectivity and interface data, turning every failure into -1, false
 * or an empty string. isConnected builds on getConnectType with the app-wide context. getIpAddress
 * ignores its context and hands off to the interface scan. startActivitySafely only launches an
 * intent.
 */
package app.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The network facts sent in DSP ad requests: connection type, local address and MAC address.
 */
public class NetworkUtils {

    public static boolean isConnected() {
        // Any type other than -1 counts as connected, so a connected network whose type is 0 still
        // counts.
        return getConnectType(app.novel.sdk.base.context.AppContext.get()) != -1;
    }

    /** Starts the activity; false when none takes the intent. */
    public static boolean startActivitySafely(Context context, android.content.Intent intent) {
        try {
            // Only ActivityNotFoundException is caught; other exceptions from startActivity reach
            // the caller.
            context.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }

    /** The active network's ConnectivityManager type; -1 when there is none. */
    public static int getConnectType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // An active network that is not connected also gives -1.
            return info != null && info.isConnected() ? info.getType() : -1;
        } catch (Throwable e) {
            return -1;
        }
    }

    public static String getIpAddress(Context context) {
        return getLocalIpAddress();
    }

    /** The first IPv4 address of an interface that is up and not loopback; "" when none. */
    public static String getLocalIpAddress() {
        try {
            // Interfaces are taken in the order the system lists them, so the first fitting
            // address wins.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        // IPv6 addresses are skipped; the first IPv4 address of the first fitting
                        // interface ends the scan.
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /** The Wi-Fi interface's hardware address; "" when the system does not tell it. */
    public static String getMacAddress(Context context) {
        try {
            // Only the interface named wlan0 is read; a missing interface or a null hardware
            // address gives an empty string.
            NetworkInterface nif = NetworkInterface.getByName("wlan0");
            byte[] mac = nif == null ? null : nif.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder text = new StringBuilder();
            for (byte b : mac) {
                if (text.length() > 0) {
                    text.append(':');
                }
                // Each byte becomes two upper-case hex digits joined by colons, e.g. bytes 0x0A
                // and 0xFF give "0A:FF", since the format treats a negative byte as unsigned.
                text.append(String.format("%02X", b));
            }
            return text.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
