/*
 * Checks that a WindMill banner on the wmstrategy settings, opened as a Dart platform view, loads
 * and is shown. Each test clears the singletons, inits the plugin and settles until the wm_bn
 * banner position is known.
 */
package ad.windmill;

import static org.junit.Assert.assertEquals;

import com.zalsario.guoguo.DartSide;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.config.AdManager;
import adconfig.AdConfigServer;

/** WindMill positions of the "wmstrategy" settings, as Dart sends them. */
@RunWith(RobolectricTestRunner.class)
public class WindMillStrategyJobsTest {
    static final String METHOD = "flutter_belbetia_plugin/method";
    DartSide dart;

    @BeforeClass
    public static void servers() throws Exception {
        AdConfigServer.start();
    }

    @Before
    public void start() {
        // Clearing these statics makes each test build new managers.
        AdManager.instance = null;
        app.ads.sdk.core.config.AdManager.instance = null;
        app.ads2.BridgeForwarder.instance = null;
        dart = new DartSide();
        assertEquals("success", dart.call(METHOD, "init", NetworkJobsTest.args("appId", "wmstrategy")).kind);
        // Up to 300 settles while the settings load; after that the test proceeds regardless.
        for (int i = 0; i < 300 && AdManager.getInstance().getAdConfig("wm_bn", "BannerAD") == null; i++) {
            dart.settle();
        }
    }

    @Test
    public void windMillBannerViewLoadsAndIsShownOnceItsWindowIsVisible() {
        assertEquals("success", dart.openView("flutter_belbetia_plugin/banner",
                NetworkJobsTest.args("adId", "wm_bn", "width", 320.0, "height", 50.0)).kind);
        // The prefix has no trailing space, so any channel starting with banner_event_0 counts,
        // and only one banner is opened here. The regex keeps the word after the last event=.
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", dart.events.stream().filter(e -> e.startsWith("flutter_belbetia_plugin/banner_event_0"))
                .map(e -> e.replaceAll(".*event=(\\w+).*", "$1")).toList().toString());
    }
}
