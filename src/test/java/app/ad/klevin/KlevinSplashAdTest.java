/*
 * Checks the Klevin splash ad: it loads once it has a container and an initialised SDK, shows,
 * takes a click, and reports tickOver after its countdown. The SDK is left uninitialised in setUp,
 * and startKlevin runs the initializer and then the looper, so a case can first see the error an
 * uninitialised SDK gives. A splash can also be marked attached before it has a container; it is
 * then fetched but only placed once setContainer supplies one.
 */
package app.ad.klevin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;
import com.tencent.klevin.KlevinManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KlevinSplashAdTest {
    final List<String> heard = new ArrayList<>();
    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Static SDK state; clearing it leaves the SDK uninitialised until startKlevin.
        KlevinManager.context = null;
    }

    void startKlevin() throws Exception {
        new KlevinSdkInitializer(activity.getApplicationContext(),
                new JSONObject("{\"platform\":\"yky\",\"appId\":\"30008\"}")).init();
        // Initialisation finishes through tasks posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSplashLoadsIntoItsContainerShowsIsClickedAndClosesAfterItsCountdown() throws Exception {
        startKlevin();
        // The last argument 5 is the countdown in seconds, so the 6 s idle below runs it out.
        new KlevinSplashAd(activity, listener(), "1001", 5).attachContainer(container);
        shadowOf(Looper.getMainLooper()).idle();
        container.getChildAt(0).performClick();
        // The countdown ends with tickOver alone; no "dismiss" is heard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[loaded, show, click, tickOver]", heard.toString());
    }

    @Test
    public void aFetchedSplashIsPlacedWhenItGetsItsContainerAndLoadErrorsReachTheListener() throws Exception {
        new KlevinSplashAd(activity, listener(), "1001", 5).attachContainer(container);
        shadowOf(Looper.getMainLooper()).idle();
        // Without an initialised SDK the load fails with code 4001 and nothing is shown.
        assertEquals("[error 4001]", heard.toString());

        heard.clear();
        startKlevin();
        KlevinSplashAd ad = new KlevinSplashAd(activity, listener(), "1001", 5);
        ad.markAttached();
        shadowOf(Looper.getMainLooper()).idle();
        // Marked attached with no container yet, so nothing can be placed.
        assertEquals(0, container.getChildCount());
        ad.setContainer(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        // Once the container is supplied, the fetched splash is placed and both load and show are
        // heard.
        assertEquals("[loaded, show]", heard.toString());
    }

    FullScreenAdListener listener() {
        return new FullScreenAdListener() {
            @Override
            public void onSjmAdLoaded() {
                heard.add("loaded");
            }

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
            public void onSjmAdDismissed() {
                heard.add("dismiss");
            }

            @Override
            public void onSjmAdTickOver() {
                heard.add("tickOver");
            }

            @Override
            public void onSjmAdLoadTimeOut() {
                heard.add("timeout");
            }
        };
    }
}
