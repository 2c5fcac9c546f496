package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import ad.config.AdManager;
import app.ads2.AdCallback;
import app.ads2.UserInfo;
import com.torrino.sjmsdk.SjmGameActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class H5AdLoaderTest {
    Activity activity;
    final UserInfo user = new UserInfo("u7", "Ann", "", 30, "dev-1");

    @Before
    public void config() throws Exception {
        AdManager.instance = null;
        AdManager.getInstance().setConfig(new JSONObject("{\"ads\":["
                + "{\"posId\":\"h5_game\",\"adType\":\"H5AD\",\"platform\":\"H5AD\",\"adId\":\"game-001\"},"
                + "{\"posId\":\"h5_other\",\"adType\":\"H5AD\",\"platform\":\"TT\",\"adId\":\"945\"}]}"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void anH5PositionOpensTheGamePageWithTheUserAndTheGame() {
        new H5AdLoader(activity, user, (AdCallback) null, "h5_game");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SjmGameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("game-001", started.getStringExtra("url"));
        assertEquals("h5_game", started.getStringExtra("adId"));
        assertEquals("u7", started.getStringExtra("uId"));
        assertEquals(30, started.getIntExtra("uIntegral", 0));
    }

    @Test
    public void aPositionWithoutSettingsOrOfAnotherPlatformOpensNothing() {
        new H5AdLoader(activity, user, (AdCallback) null, "nowhere");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未找到广告位", ShadowToast.getTextOfLatestToast());
        new H5AdLoader(activity, user, (AdCallback) null, "h5_other");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
