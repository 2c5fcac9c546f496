/*
 * Checks MtgFullScreenVideoAd: a destroy before any load fails with 999001; load followed by the
 * looper reports loaded; a destroy on a loaded ad puts the video panel over the activity. Clicks
 * on the panel's first child and, after 6 s of looper time, its second child complete the
 * sequence. An empty unit id fails with 1001. Listener calls are recorded as labels and compared
 * in order.
 */
package app.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import app.sjm.ad.AdError2;
import app.sjm.ad.InterstitialListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MtgFullScreenVideoAdTest {
    final List<String> heard = new ArrayList<>();
    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aVideoLoadsThenShowsThroughTheManagersCallsPlaysToItsEndAndCloses() {
        MtgFullScreenVideoAd ad = new MtgFullScreenVideoAd(activity, "1010", "2020", listener());
        // Nothing is loaded yet, so this call yields "error 999001".
        ad.destroy();
        ad.load();
        shadowOf(Looper.getMainLooper()).idle();
        // With the ad loaded, this call is what shows the video; by the expected order, "closed"
        // is heard before "show".
        ad.destroy();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of the content view is the panel just added for the video.
        ViewGroup shown = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        shown.getChildAt(0).performClick();
        // 6 s of looper time passes before the close click; "cached" comes between the click and
        // the close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        shown.getChildAt(1).performClick();
        assertEquals("[error 999001, loaded, closed, show, click, cached, dismissed]", heard.toString());
    }

    @Test
    public void anEmptyUnitIdFailsWithCode1001() {
        // The unit id is empty, so the load fails with 1001 and nothing is shown.
        new MtgFullScreenVideoAd(activity, "1010", "", listener()).load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 1001]", heard.toString());
    }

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
