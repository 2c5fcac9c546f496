/*
 * Tests WindmillNativeAdapter against the initialized SDK, rendering a feed ad into a container in
 * a live activity. The listener records each callback's short name in heard, and the click and
 * close go through the rendered view's first and second children. Other tests cover an empty
 * placement and an adapter marked closed before it loads.
 */
package ad.windmill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.sjm.ad.AdError2;
import app.sjm.ad.ExpressListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WindmillNativeAdapterTest {
    final List<String> heard = new ArrayList<>();
    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        new WindmillSdkInitializer(activity.getApplicationContext(),
                new JSONObject("{\"platform\":\"sigbd\",\"appId\":\"16991\"}")).init();
    }

    @Test
    public void aFeedAdLoadsRendersIntoTheContainerIsShownClickedAndClosedByDislike() {
        WindmillNativeAdapter adapter = new WindmillNativeAdapter(activity, "7422004", listener(), container);
        adapter.load();
        shadowOf(Looper.getMainLooper()).idle();
        // The rendered ad is the container's first child; its first child clicks through and its
        // second closes it.
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        // closed is written by onSjmAdRendered, so that callback is the one the close reaches.
        assertEquals("[loaded, show, click, closed]", heard.toString());
        // After the close the container is hidden.
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void anEmptyPlacementIdFailsToLoad() {
        new WindmillNativeAdapter(activity, "", listener(), container).load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 600101]", heard.toString());
    }

    @Test
    public void aClosedAdapterReportsTheLoadButRendersNothing() {
        WindmillNativeAdapter adapter = new WindmillNativeAdapter(activity, "7422004", listener(), container);
        // Marked closed, the adapter still loads and reports loaded, but adds nothing to the
        // container and reports no show.
        adapter.setClosed(true);
        adapter.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded]", heard.toString());
        assertEquals(0, container.getChildCount());
    }

    ExpressListener listener() {
        return new ExpressListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            // onSjmAdRendered is recorded under the word closed, which is what the assertions
            // above look for.
            public void onSjmAdRendered() { heard.add("closed"); }
        };
    }
}
