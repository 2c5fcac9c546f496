/*
 * Sends calls through DartSide.call, which takes a channel name, a method name and an argument map
 * and returns a result with a value and a kind. Packages are installed into Robolectric's package
 * manager shadow so that the app-list and app-existence queries have something to find. Each test
 * makes its own DartSide, whose activity receives the started intents. The tests cover app and
 * device queries, exact-label matching, the order in which the market lookup for asVer checks
 * packages, location permission, crash handling and unknown methods.
 */
package app.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;

import com.zalsario.guoguo.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppInfoPluginTest {
    /**
     * Channel name that every call in this class goes through.
     */
    private static final String APP_INFO = "www.maoyuncloud.com/appinfo";

    /**
     * Builds a map from alternating keys and values, so every value is a String. An odd number of
     * arguments would throw on the missing last value.
     */
    private static Map<String, Object> args(String... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static void install(String packageName, String label, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The label set here is what checkAppExist compares its appName against.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void answersAppAndDeviceQueries() {
        DartSide dart = new DartSide();
        install("com.example.reader", "Reader", 7);

        // The list holds the app's own package as well as the package installed just above.
        List<?> apps = (List<?>) dart.call(APP_INFO, "appList", null).value;
        assertTrue(apps.contains("com.zalsario.guoguo"));
        assertTrue(apps.contains("com.example.reader"));
        assertEquals(true, dart.call(APP_INFO, "checkAppExist", args("packageName", "com.example.reader", "appName", "Reader")).value);
        assertEquals(true, dart.call(APP_INFO, "checkAppExistNoName", args("packageName", "com.example.reader")).value);
        // 160 is the screen density Robolectric reports by default.
        assertEquals(160, dart.call(APP_INFO, "getScreenDensity", null).value);
        // Without location permission, both coordinates come back as 0.0.
        assertEquals(Arrays.asList(0.0, 0.0), dart.call(APP_INFO, "getLocation", null).value);
        // No market package is installed yet, so no version can be found.
        assertEquals("unknown", dart.call(APP_INFO, "asVer", null).value);
        assertEquals(AppInfoPlugin.getPseudoUniqueID(), dart.call(APP_INFO, "getPseudoUniqueID", null).value);
        assertTrue(dart.call(APP_INFO, "getTcpSpeed", null).value instanceof Long);
        // setVersion answers with the "success" kind and stores the given value in the static
        // versionName.
        assertEquals("success", dart.call(APP_INFO, "setVersion", args("version", "2.1.0")).kind);
        assertEquals("2.1.0", AppInfoPlugin.versionName);

        assertEquals(true, dart.call(APP_INFO, "deepLink", args("link", "guoguo://open/book")).value);
        // deepLink starts an activity whose data is the given link.
        Intent link = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals("guoguo://open/book", link.getDataString());

        // Uninstalling starts ACTION_DELETE with a "package:" URI instead of removing the package
        // directly.
        dart.call(APP_INFO, "uninstallApp", args("packageName", "com.example.reader"));
        Intent delete = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.reader", delete.getDataString());
    }

    @Test
    public void appCheckNeedsTheExactLabelAndMarketsGoInOrder() {
        DartSide dart = new DartSide();
        install("com.example.reader", "Reader", 7);
        // The label must match exactly: "reader" against the installed "Reader" gives false.
        assertEquals(false, dart.call(APP_INFO, "checkAppExist", args("packageName", "com.example.reader", "appName", "reader")).value);
        assertEquals(false, dart.call(APP_INFO, "checkAppExistNoName", args("packageName", "com.example.other")).value);

        install("com.huawei.appmarket", "Market", 40);
        install("com.bbk.appstore", "Store", 30);
        // The answer is 30, the version code of the second package installed, not 40. This shows
        // that the order of the lookup, not the install order, decides which market package
        // answers.
        assertEquals("30", dart.call(APP_INFO, "asVer", null).value);
    }

    @Test
    public void locationIsLongitudeThenLatitudeOnlyWithPermission() {
        DartSide dart = new DartSide();
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // The GPS provider is enabled and has a known location, yet without permission the call
        // still returns zeros.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(116.4);
        location.setLatitude(39.9);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        assertEquals(Arrays.asList(0.0, 0.0), dart.call(APP_INFO, "getLocation", null).value);

        // Coarse permission is enough, and the pair comes back as longitude first, then latitude.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(Arrays.asList(116.4, 39.9), dart.call(APP_INFO, "getLocation", null).value);
    }

    @Test
    public void onlyALiteralTrueCrashesAndUnknownMethodsAreNotImplemented() {
        DartSide dart = new DartSide();
        // The flag is passed as the string "true", which is the only form that triggers the crash.
        dart.call(APP_INFO, "crash", Collections.singletonMap("crash", "true"));
        dart.launch();
        assertEquals(null, dart.call(APP_INFO, "getStackTrack", null).value);
        // Any method the plugin does not handle answers with the "not implemented" kind.
        assertEquals("not implemented", dart.call(APP_INFO, "getBatteryLevel", null).kind);
    }
}
