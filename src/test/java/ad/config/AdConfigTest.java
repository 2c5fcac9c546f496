/*
 * Tests of the ad configuration fetched from a local config server for an app id, and of how
 * adapter errors remove ad ids from it. fetch starts the app.ads.sdk.core.config AdManager, waits
 * for its single callback, and the tests then read the parsed settings through
 * ad.config.AdManager. Both singletons are cleared before each test so every fetch starts without
 * earlier settings. The later tests check fallback selection between platforms and how some error
 * codes and messages strip an ad id out of its position while others reach the adapter's listener.
 */
package ad.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import ad.adapter.BaseFullScreenAdapter;
import adconfig.AdConfigServer;
import app.sjm.ad.AdError2;
import app.sjm.ad.InterstitialListener;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    /**
     * Callback values from init; a null platforms value is stored as the string "null" so tests
     * can compare it directly.
     */
    final List<Object> answers = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        // The server starts once for the whole class and serves every fetch below.
        AdConfigServer.start();
    }

    @Before
    public void fresh() {
        // Both singletons are cleared; without this a later test would see the settings kept by an
        // earlier fetch.
        AdManager.instance = null;
        app.ads.sdk.core.config.AdManager.instance = null;
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so a
     * callback posted there runs; it then requires exactly one answer.
     */
    void fetch(String appId) throws InterruptedException {
        answers.clear();
        app.ads.sdk.core.config.AdManager.getInstance().init(RuntimeEnvironment.getApplication(), appId,
                platforms -> answers.add(platforms == null ? "null" : platforms));
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, answers.size());
    }

    @Test
    public void initFetchesTheAppsConfigKeepsItsPositionsAndHandsOnItsPlatforms() throws Exception {
        fetch("demoapp");
        JSONArray platforms = (JSONArray) answers.get(0);
        // The demoapp config lists four platforms in order, with TT at index 1.
        assertEquals(4, platforms.length());
        assertEquals("TT", platforms.getJSONObject(1).getString("platform"));
        // Settings are looked up by position and ad type; the first splash entry for sp_home is TT
        // with its ad id.
        AdManager.AdSetting splash = AdManager.getInstance().getAdConfig("sp_home", "SplashAD");
        assertEquals("TT", splash.platform);
        assertEquals("887349001", splash.adId);
        assertEquals(10, AdManager.getInstance().getAdConfig("rw_coin", "rewardVideo").showCount);
        assertEquals("demoapp", AdManager.getInstance().buildRequestParams().get("appId"));
        assertEquals("h5_game", AdManager.getInstance().getAdIdByType("H5AD"));
    }

    @Test
    public void anUnknownAppIdHandsOnNoPlatformsAndKeepsNoSettings() throws Exception {
        fetch("no-such-app");
        assertEquals("null", answers.get(0));
        // An unknown app leaves the manager with no platform list and no settings at all.
        assertNull(AdManager.getInstance().getPlatforms());
        assertNull(AdManager.getInstance().getAdConfig("sp_home", "SplashAD"));
    }

    @Test
    public void aFallbackSkipsTheTriedPlatformsAndAPositionWithoutSettingsHasNone() throws Exception {
        fetch("demoapp");
        AdManager manager = AdManager.getInstance();
        // Trying TT, even with an empty tried set, falls back to gdt; with TT already tried and
        // gdt current, no platform remains and the result is null.
        assertEquals("gdt", manager.findAvailableAd("sp_home", "SplashAD", new HashSet<>(), "TT").platform);
        assertEquals("gdt", manager.findAvailableAd("sp_home", "SplashAD", new HashSet<>(Arrays.asList("TT")), null).platform);
        assertNull(manager.findAvailableAd("sp_home", "SplashAD", new HashSet<>(Arrays.asList("TT")), "gdt"));
        // A known position asked for the wrong type finds nothing, as does an unknown position.
        assertNull(manager.getAdConfig("sp_home", "rewardVideo"));
        assertNull(manager.getAdConfigs("unknown_pos", "SplashAD"));
    }

    @Test
    public void limitedErrorsOfAnAdapterTakeItsAdIdOutOthersReachTheListener() throws Exception {
        fetch("demoapp");
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<String> heard = new ArrayList<>();
        // The adapter's id matches the TT splash id of sp_home, so its errors act on that entry.
        BaseFullScreenAdapter adapter = new BaseFullScreenAdapter(activity, "887349001", listener(heard)) {
        };
        adapter.setErrorFlag(true);
        // With the error flag set, a 6000 error with message no fill leaves the TT entry in place.
        adapter.onSjmAdError(new AdError2(6000, "no fill"));
        assertEquals("TT", AdManager.getInstance().getAdConfig("sp_home", "SplashAD").platform);
        // The same code with a message holding 100133 removes the TT id, so gdt becomes the first
        // splash setting; neither error reaches the listener.
        adapter.onSjmAdError(new AdError2(6000, "code 100133 frequency"));
        assertEquals("gdt", AdManager.getInstance().getAdConfig("sp_home", "SplashAD").platform);
        assertTrue(heard.isEmpty());

        BaseFullScreenAdapter gdt = new BaseFullScreenAdapter(activity, "4090398440079274", listener(heard)) {
        };
        // Without the error flag, a 5013 error goes to the listener and the config stays as it
        // was.
        gdt.onSjmAdError(new AdError2(5013, "limited"));
        assertEquals(Arrays.asList("error 5013"), heard);
        assertEquals("gdt", AdManager.getInstance().getAdConfig("sp_home", "SplashAD").platform);
        gdt.setErrorFlag(true);
        // Once the flag is set, 5013 removes the gdt id too, and sp_home has no splash setting
        // left.
        gdt.onSjmAdError(new AdError2(5013, "limited"));
        assertNull(AdManager.getInstance().getAdConfig("sp_home", "SplashAD"));
    }

    /**
     * Only errors are recorded, as error plus code; every other callback is ignored.
     */
    static InterstitialListener listener(List<String> heard) {
        return new InterstitialListener() {
            @Override
            public void onSjmAdError(AdError2 error) {
                heard.add("error " + error.getCode());
            }

            @Override
            public void onSjmAdLoaded() {
            }

            @Override
            public void onSjmAdClicked() {
            }

            @Override
            public void onSjmAdShow() {
            }

            @Override
            public void onSjmAdDismissed() {
            }

            @Override
            public void onSjmAdCached() {
            }

            @Override
            public void onSjmAdClosed() {
            }
        };
    }
}
