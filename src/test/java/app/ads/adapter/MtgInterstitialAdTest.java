/*
 * Checks the event trace of MtgInterstitialAd under Robolectric by running the adapter on a real
 * activity and its main looper. Each test turns every listener call into a label in heard, clicks
 * the views the adapter lays over the activity's content, and compares the whole trace as one
 * string. Order matters here: the load result only arrives when the looper is idled, so each call
 * made before that idle is checked against an ad that has not loaded yet.
 */
package app.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MtgInterstitialAdTest {
    /**
     * JUnit makes a new test instance for each test method, so every test starts with an empty
     * trace.
     */
    final List<String> heard = new ArrayList<>();
    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void anInterstitialLoadsOnDestroyShowsOnPreloadIsClickedAndCloses() {
        MtgInterstitialAd ad = new MtgInterstitialAd(activity, "1010", "2022", listener());
        // Both onPreload calls made before the looper has run find no loaded ad, and each adds
        // error 999001. destroy() sits between them and is the call whose load lands on the idle
        // below.
        ad.onPreload();
        ad.destroy();
        ad.onPreload();
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle, loaded has been heard, and this onPreload shows the ad and adds show.
        ad.onPreload();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The ad view is the newest child of the content frame. Its child 0 produces the click and
        // its child 1 the close, which the listener records as closed.
        ViewGroup shown = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        shown.getChildAt(0).performClick();
        shown.getChildAt(1).performClick();
        assertEquals("[error 999001, error 999001, loaded, show, click, closed]", heard.toString());
    }

    @Test
    public void anEmptyUnitIdFailsWithCode1001() {
        // With an empty unit id, idling gives only error 1001. No loaded or show label follows it.
        new MtgInterstitialAd(activity, "1010", "", listener()).destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 1001]", heard.toString());
    }

    RewardVideoListener listener() {
        return new RewardVideoListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdRewarded() { heard.add("closed"); }
        };
    }
}
