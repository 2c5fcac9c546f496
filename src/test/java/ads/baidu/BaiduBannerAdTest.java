/*
 * Robolectric tests drive the Baidu BannerAd. One test loads a banner into a RelativeLayout sized
 * by the width/height ratio in its extend params. It then checks the banner's size and that
 * clicking the first and second children gives a click and a dismissal. Another test checks that a
 * banner without a container reports nothing, and that an empty placement id reports error 10000
 * with its message.
 */
package ads.baidu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.sjm.ad.AdError2;
import app.sjm.ad.SplashListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduBannerAdTest {
    final List<String> heard = new ArrayList<>();
    Activity activity;
    RelativeLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void aBannerLoadsIntoItsContainerAtTheSizeRatioIsClickedAndCloses() throws Exception {
        BannerAd ad = new BannerAd(activity, "2015351", listener(), container);
        // A ratio of 4 to 1, so the banner's height is expected to be a quarter of its width.
        ad.setExtendParams(new JSONObject("{\"size_w\":4,\"size_h\":1}"));
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        // The loaded banner is the container's first child, with the click target at child 0 and
        // the close control at child 1.
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        assertEquals(banner.getLayoutParams().width / 4, banner.getLayoutParams().height);
        banner.getChildAt(0).performClick();
        banner.getChildAt(1).performClick();
        assertEquals("[loaded, show, click, dismissed]", heard.toString());
    }

    @Test
    public void withoutAContainerNothingLoadsAndAnEmptyPlacementIdFails() {
        // Built without a container, loadAd produces no callback at all.
        new BannerAd(activity, "2015351", listener()).loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", heard.toString());
        // An empty id with a container fails with code 10000 and the message "placement id is
        // empty".
        new BannerAd(activity, "", listener(), container).loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 10000 placement id is empty]", heard.toString());
    }

    SplashListener listener() {
        return new SplashListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            // Adds the message as well as the code, so the assertion also checks the error text.
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode() + " " + e.getMessage()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdDismissed() { heard.add("dismissed"); }
        };
    }
}
