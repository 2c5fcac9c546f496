/*
 * Tests WindmillInterstitialAdapter against the initialized SDK. It covers a show before and after
 * load, the template the adapter adds to the activity, and how a click and a close reach the
 * listener. Two more tests cover an empty placement and how the bid price comes from a config's
 * price and share.
 */
package ad.windmill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import app.sjm.ad.AdError2;
import com.velrilio.sdk.widget.InterstitialBaseView;
import app.sjm.ad.InterstitialListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WindmillInterstitialAdapterTest {
    final List<String> heard = new ArrayList<>();
    Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new WindmillSdkInitializer(activity.getApplicationContext(),
                new JSONObject("{\"platform\":\"sigbd\",\"appId\":\"16991\"}")).init();
    }

    @Test
    public void anInterstitialLoadsShowsOnceInItsTemplateIsClickedAndCloses() {
        WindmillInterstitialAdapter adapter = new WindmillInterstitialAdapter(activity, "7422000", listener());
        // A show before load reports error 999001 and adds no view.
        adapter.show();
        adapter.load();
        shadowOf(Looper.getMainLooper()).idle();
        // After load, the show puts the template on top of the content view and reports show.
        adapter.show();
        ViewGroup content = activity.findViewById(android.R.id.content);
        InterstitialBaseView ad = (InterstitialBaseView) content.getChildAt(content.getChildCount() - 1);
        ad.ctaView.performClick();
        // A second show of the same ad reports 999001 again, so each loaded ad shows once.
        adapter.show();
        // The close reports dismissed; the listener's closed callback is not reached on this path.
        ad.closeView.performClick();
        assertEquals("[error 999001, loaded, show, click, error 999001, dismissed]", heard.toString());
    }

    @Test
    public void anEmptyPlacementIdFailsToLoad() {
        new WindmillInterstitialAdapter(activity, "", listener()).load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 600101]", heard.toString());
    }

    @Test
    public void theBidPriceIsThePositionsPriceTimesItsShare() throws Exception {
        WindmillInterstitialAdapter adapter = new WindmillInterstitialAdapter(activity, "7422000", listener());
        adapter.parseConfig(new JSONObject("{\"price\":500,\"sharing\":\"0.6\"}"));
        // getBidPrice is 500 × 0.6 = 300, while getPrice keeps the config's 500.
        assertEquals(300, adapter.getBidPrice());
        assertEquals(500, adapter.getPrice());
    }

    /**
     * cached and closed are recorded too, so an unexpected one would show up in the comparison.
     */
    InterstitialListener listener() {
        return new InterstitialListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdDismissed() { heard.add("dismissed"); }
            public void onSjmAdCached() { heard.add("cached"); }
            public void onSjmAdClosed() { heard.add("closed"); }
        };
    }
}
