package ads.sdk.plugin.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torrino.plugin.adsjmsdk.ContentListActivity;
import com.torrino.plugin.adsjmsdk.SjmSplashActivity;
import com.zalsario.guoguo.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The ad plugin as Dart calls it: its method channel, its event channels and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class FlutterAdPluginTest {
    private static final String METHOD = "flutter_belbetia_plugin/method";

    @Test
    public void aVoiceAdOnAnUnknownPositionEndsItsEventStreamWithTheError() {
        DartSide dart = new DartSide();
        dart.listen("flutter_belbetia_plugin/event_volice", null);
        Map<String, Object> args = new HashMap<>();
        args.put("adId", "");
        args.put("userId", "u1");
        args.put("rewardName", "coins");

        assertEquals("loadVoliceAd", dart.call(METHOD, "loadVoliceAd", args).value);
        assertEquals(List.of(
                "flutter_belbetia_plugin/event_volice success {code=999999, id=, event=onSjmAdError, message=未找到广告位}",
                "flutter_belbetia_plugin/event_volice end of stream"), dart.events);
    }

    @Test
    public void theSplashAndTheContentListOpenTheirPagesWithTheAdId() {
        DartSide dart = new DartSide();
        Map<String, Object> splash = new HashMap<>();
        splash.put("adId", "splash-1");
        splash.put("fetchDelay", 3);
        dart.call(METHOD, "showSplashAd", splash);
        Intent opened = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(SjmSplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("splash-1", opened.getStringExtra("sjm_adId"));
        assertEquals(3, opened.getIntExtra("time", 0));

        dart.call(METHOD, "loadVideocontentAd", Map.of("adId", "content-1"));
        opened = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(ContentListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("content-1", opened.getStringExtra("sjm_adId"));

        assertEquals("not implemented", dart.call(METHOD, "unknown", null).kind);
    }

    @Test
    public void initStartsTheServedPlatformsAndARewardVideoOnItsPositionReportsItsEvents() throws Exception {
        adconfig.AdConfigServer.start();
        DartSide dart = new DartSide();
        dart.listen("flutter_belbetia_plugin/event_rewardVideo", null);
        assertEquals("init", dart.call(METHOD, "init", Map.of("appId", "demoapp")).value);
        dart.settle();
        assertTrue(sdk.platform.AdManager.getInstance().loaded);
        assertEquals(4, ad.config.AdManager.getInstance().getPlatforms().length());

        Map<String, Object> args = new HashMap<>();
        args.put("adId", "rw_coin");
        args.put("userId", "u1");
        dart.call(METHOD, "showRewardVideoAd", args);
        dart.settle();
        List<String> names = new ArrayList<>();
        for (String event : dart.events) {
            names.add(event.replaceAll(".*event=(\\w+).*", "$1"));
        }
        assertEquals(List.of("onSjmAdLoaded", "onSjmAdVideoCached", "onSjmAdShow", "onSjmAdVideoComplete", "onSjmAdReward"), names);
        assertTrue(dart.events.get(0), dart.events.get(0).contains("id=rw_coin"));
    }
}
