/*
 * Checks MtgBannerAd: given a container and loaded, it places its banner view there, and clicks on
 * the banner's first and second children report click and dismissed. An empty unit id fails the
 * load with code 1001. Listener calls are recorded as labels in "heard" and compared in order.
 */
package app.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import app.sjm.ad.AdError2;
import app.sjm.ad.SplashListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MtgBannerAdTest {
    final List<String> heard = new ArrayList<>();
    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
    }

    @Test
    public void aBannerGoesIntoTheContainerLoadsOnTheManagersLoadAndIsClickedAndClosed() {
        // The container is given after construction here; the next case passes it to the
        // constructor instead.
        MtgBannerAd ad = new MtgBannerAd(activity, "1010", "2020", listener());
        ad.setContainer(container);
        ad.load();
        shadowOf(Looper.getMainLooper()).idle();
        // The banner view itself becomes the container's first child.
        assertEquals(ad.bannerView, container.getChildAt(0));
        ad.bannerView.getChildAt(0).performClick();
        // Child 0 is the ad and child 1 its close mark.
        ad.bannerView.getChildAt(1).performClick();
        assertEquals("[loaded, show, click, dismissed]", heard.toString());
    }

    @Test
    public void anEmptyUnitIdFailsWithCode1001() {
        // Only the unit id is empty; the load still reports through the listener after the looper
        // runs.
        new MtgBannerAd(activity, "1010", "", listener(), container).load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 1001]", heard.toString());
    }

    SplashListener listener() {
        return new SplashListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdDismissed() { heard.add("dismissed"); }
        };
    }
}
