/*
 * Robolectric tests cover BdNativeExpressAd, which shows its feed ad in a container given at
 * construction. The request starts with destroy(), and the main looper is idled so the load
 * completes before the container and the recorded callbacks are checked. The listener records
 * loaded, show, click, rendered and errors with their code and message.
 */
package ads.baidu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import app.sjm.ad.AdError2;
import app.sjm.ad.ExpressListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BdNativeExpressAdTest {
    final List<String> heard = new ArrayList<>();
    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void aFeedAdReplacesTheContainersViewsIsExposedAndClicked() {
        // A placeholder child is added first, so the count of one shows that the ad's view
        // replaced it rather than being appended.
        container.addView(new FrameLayout(activity));
        BdNativeExpressAd ad = new BdNativeExpressAd(activity, "7423001", listener(), container);
        ad.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        // A click on the container itself is reported as the ad's click.
        container.performClick();
        assertEquals("[loaded, show, click]", heard.toString());
    }

    @Test
    public void anEmptyPlacementIdFailsWithTheMessageTwice() {
        new BdNativeExpressAd(activity, "", listener(), container).destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected message is the empty-id text twice, joined by a colon, and the code is 1.
        assertEquals("[error 1 placement id is empty:placement id is empty]", heard.toString());
    }

    ExpressListener listener() {
        return new ExpressListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode() + " " + e.getMessage()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdRendered() { heard.add("rendered"); }
        };
    }
}
