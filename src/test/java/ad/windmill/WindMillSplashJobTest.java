/*
 * Runs one splash request from the Dart side on the wm2 settings until the ad is shown, with the
 * config server and a local WindMill server both up. The test waits until the position's settings
 * are loaded and the SDK's strategy URL points at the local server. It then asks for the splash,
 * builds the splash activity from the intent that was started, and steps the main looper along
 * with the wall clock until show arrives.
 */
package ad.windmill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.torrino.plugin.adsjmsdk.SjmSplashActivity;
import com.velrilio.sdk.config.SdkConfigManager;
import com.zalsario.guoguo.DartSide;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import ad.config.AdManager;
import adconfig.AdConfigServer;
import wmserver.WindMillServer;

/** Dart's splash on a WindMill ("sigbd") position of the "wm2" settings, through the SDK's own splash path. */
@RunWith(RobolectricTestRunner.class)
public class WindMillSplashJobTest {
    static final String METHOD = "flutter_belbetia_plugin/method";

    @BeforeClass
    public static void servers() throws Exception {
        AdConfigServer.start();
        WindMillServer.start();
    }

    @Test
    public void theSplashPageShowsTheWaterfallsNetworkAd() throws Exception {
        // There is no @Before here, so the singletons are cleared inline and getInstance starts
        // fresh.
        AdManager.instance = null;
        app.ads.sdk.core.config.AdManager.instance = null;
        app.ads2.BridgeForwarder.instance = null;
        DartSide dart = new DartSide();
        assertEquals("success", dart.call(METHOD, "init", NetworkJobsTest.args("appId", "wm2")).kind);
        // Both conditions are needed: the splash goes through the strategy, which has to come from
        // the local server.
        WindmillSplashAdTest.await(() -> AdManager.getInstance().getAdConfig("wm_sp", "SplashAD") != null
                && SdkConfigManager.getInstance().getStrategyUrl().startsWith(WindMillServer.base()));
        dart.listen("flutter_belbetia_plugin/event_splash", null);
        dart.call(METHOD, "showSplashAd", NetworkJobsTest.args("adId", "wm_sp", "fetchDelay", 3));
        Intent intent = shadowOf(dart.activity).getNextStartedActivity();
        shadowOf(dart.activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permissions were granted first, so the page built from the plugin's intent finds them
        // allowed.
        Robolectric.buildActivity(SjmSplashActivity.class, intent).setup();
        // the main looper's clock runs with the wall clock while the strategy comes over loopback
        for (int i = 0; i < 250 && !splashEvents(dart).contains("onSjmAdShow"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", splashEvents(dart).toString());
    }

    /**
     * The greedy regex keeps the word after the last event= in a line; a line without event= comes
     * back unchanged.
     */
    static List<String> splashEvents(DartSide dart) {
        return dart.events.stream().filter(e -> e.startsWith("flutter_belbetia_plugin/event_splash "))
                .map(e -> e.replaceAll(".*event=(\\w+).*", "$1")).collect(Collectors.toList());
    }
}
