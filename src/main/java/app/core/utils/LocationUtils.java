/*
 * Both getters share one private lookup. It checks the coarse location permission, then returns
 * the first non-null last known location among the enabled providers, or null.
 */
package app.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position, sent in ad requests; 0 when the app may not read it or none is
 * known.
 */
public class LocationUtils {
    public static double getLongitude(Context context) {
        Location location = lastKnown(context);
        return location == null ? 0 : location.getLongitude();
    }

    public static double getLatitude(Context context) {
        Location location = lastKnown(context);
        return location == null ? 0 : location.getLatitude();
    }

    private static Location lastKnown(Context context) {
        // Without ACCESS_COARSE_LOCATION the lookup stops here and no provider is asked.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // getProviders(true) lists only enabled providers, and the order of that list decides
            // which fix is used when several exist.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
        }
        return null;
    }
}
