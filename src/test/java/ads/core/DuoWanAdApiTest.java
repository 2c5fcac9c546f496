/*
 * Robolectric tests cover DuoWanAdApi, which builds a delegate for a DuoWanAD position from
 * AdManager's config and passes the calls it receives to that delegate. Two positions are
 * configured: one on the dw platform and one on another platform. Errors are collected in a list
 * through a method reference, and each test reads the delegate field directly.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import ad.config.AdManager;
import ad.list.AdListAgent;
import app.sjm.ad.AdError2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DuoWanAdApiTest {
    Activity activity;
    final List<AdError2> errors = new ArrayList<>();

    @Before
    public void config() throws Exception {
        AdManager.instance = null;
        AdManager.getInstance().setConfig(new JSONObject("{\"ads\":["
                + "{\"posId\":\"dw_list\",\"adType\":\"DuoWanAD\",\"platform\":\"dw\",\"adId\":\"dw-77\"},"
                + "{\"posId\":\"dw_other\",\"adType\":\"DuoWanAD\",\"platform\":\"TT\",\"adId\":\"945\"}]}"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aDwPositionHandsTheJsCallsToTheListAgent() {
        // For a dw position, construction reports no error and creates an AdListAgent holding the
        // position's adId, already marked finished.
        DuoWanAdApi api = new DuoWanAdApi(activity, errors::add, "dw_list");
        assertTrue(errors.isEmpty());
        AdListAgent agent = (AdListAgent) api.delegate;
        assertEquals("dw-77", agent.placementId);
        assertTrue(agent.finished);
        // As the assertions show, onError stores the user id and onReward stores the colour value
        // on the agent.
        api.onError("user-5");
        api.onReward(0xff00ff00);
        assertEquals("user-5", agent.userId);
        assertEquals(0xff00ff00, agent.color);
        // onEvent replaces the user id and sets the list type.
        api.onEvent("user-6", 2);
        assertEquals("user-6", agent.userId);
        assertEquals(2, agent.listType);
    }

    @Test
    public void noSettingsGive999999AndAnotherPlatform999997() {
        // Neither construction gets a delegate. The unknown position reports 999999 and the
        // other-platform position reports 999997, in construction order.
        DuoWanAdApi none = new DuoWanAdApi(activity, errors::add, "nowhere");
        DuoWanAdApi other = new DuoWanAdApi(activity, errors::add, "dw_other");
        assertNull(none.delegate);
        assertNull(other.delegate);
        assertEquals(2, errors.size());
        assertEquals(999999, errors.get(0).getCode());
        assertEquals(999997, errors.get(1).getCode());
    }
}
