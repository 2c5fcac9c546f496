/*
 * Robolectric tests cover ContentAdLoader, which finds a position in AdManager's config and, on
 * onAttach, puts that position's content unit in the given container. Each test resets the
 * AdManager singleton and feeds it a single ContentAD position on the bdnovel platform with a
 * subChannelId param. The test then attaches the loader to a FrameLayout content view and checks
 * the container and the recorded callbacks.
 */
package ads.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import ad.config.AdManager;
import app.sjm.ad.AdError2;
import app.sjm.ad.DrawListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentAdLoaderTest {
    final List<String> heard = new ArrayList<>();
    Activity activity;
    FrameLayout container;

    @Before
    public void config() throws Exception {
        // Clearing the singleton lets getInstance build a manager that holds only this config.
        AdManager.instance = null;
        AdManager.getInstance().setConfig(new JSONObject("{\"ads\":["
                + "{\"posId\":\"ct_novel\",\"adType\":\"ContentAD\",\"platform\":\"bdnovel\",\"adId\":\"b2c4\","
                + "\"params\":{\"subChannelId\":\"1022\"}}]}"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void aNovelPositionShowsTheBaiduNovelUnitInItsContainer() {
        ContentAdLoader loader = new ContentAdLoader(activity, listener(), "ct_novel");
        // onAttach adds the unit's view synchronously; the click is made only after the looper has
        // run.
        loader.onAttach(container);
        assertEquals(1, container.getChildCount());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        container.getChildAt(0).performClick();
        // Only show and click are recorded, so no tick or error came from the unit.
        assertEquals("[show, click]", heard.toString());
        // The subChannelId from the position's params reaches the BaiduNovelAd's request
        // parameters.
        assertEquals("1022", ((ads.baidu.BaiduNovelAd) loader.contentAdDelegate).requestParam.subChannelId);
    }

    @Test
    public void aPositionWithoutSettingsReportsNotFoundAndShowsNothing() {
        ContentAdLoader loader = new ContentAdLoader(activity, listener(), "nowhere");
        loader.onAttach(container);
        // An unknown position reports 999999 on attach and adds no view.
        assertEquals("[error 999999]", heard.toString());
        assertEquals(0, container.getChildCount());
    }

    DrawListener listener() {
        return new DrawListener() {
            @Override
            public void onSjmAdError(AdError2 adError) {
                heard.add("error " + adError.getCode());
            }

            @Override
            public void onSjmAdClicked() {
                heard.add("click");
            }

            @Override
            public void onSjmAdShow() {
                heard.add("show");
            }

            @Override
            public void onSjmAdTick(long millisUntilFinished) {
                heard.add("tick");
            }
        };
    }
}
