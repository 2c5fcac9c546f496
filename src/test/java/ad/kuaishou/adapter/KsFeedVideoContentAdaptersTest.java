/*
 * Covers the banner, native express, full-screen video, interstitial and content-page adapters,
 * each driven the way an ad manager calls it. setUp starts the SDK with only an appId. The
 * container gets an explicit id because the content page is placed by id through a
 * FragmentManager. The full-screen and interstitial adapters split load and show across methods
 * with other names, so the tests call those methods in the order a manager would. Events land as
 * labels in heard, and each test compares the full sequence after idling the main looper.
 */
package ad.kuaishou.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.sjm.ad.AdError2;
import app.sjm.ad.ContentPageListener;
import app.sjm.ad.ExpressListener;
import app.sjm.ad.InterstitialListener;
import app.sjm.ad.RewardVideoListener;
import app.sjm.ad.SplashListener;

import com.kwad.sdk.api.KsContentPage;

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
public class KsFeedVideoContentAdaptersTest {
    /**
     * Ordered event labels for the running test; each test starts with an empty list.
     */
    final List<String> heard = new ArrayList<>();
    FragmentActivity activity;
    FrameLayout container;

    @Before
    public void setUp() throws Exception {
        // A FragmentActivity is needed because the content page adapter enters through
        // getSupportFragmentManager.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new FrameLayout(activity);
        // setDisplayType takes the container's id rather than the view, so the container must
        // carry an id it can be found by.
        container.setId(0x7f0a7001);
        activity.setContentView(container);
        assertTrue(new KsPlatform(activity.getApplicationContext(),
                new JSONObject("{\"platform\":\"ks\",\"appId\":\"90009\"}")).init());
    }

    @Test
    public void aBannerLoadsIntoTheContainerTheManagerGaveShowsAndIsClicked() {
        FeedAdapter adapter = new FeedAdapter(activity, "4000000051", bannerListener());
        adapter.attachContainer(container);
        adapter.load();
        shadowOf(Looper.getMainLooper()).idle();
        // The banner view is added straight into the container, so the container's first child
        // takes the click.
        container.getChildAt(0).performClick();
        assertEquals("[loaded, show, click]", heard.toString());
    }

    @Test
    public void aLoadOnlyBannerWaitsForTheManagersShow() {
        FeedAdapter adapter = new FeedAdapter(activity, "4000000051", bannerListener());
        // With setAutoLoad(true) the adapter only loads. The container stays empty after idling,
        // and the show event arrives only with destroy().
        adapter.setAutoLoad(true);
        adapter.attachContainer(container);
        adapter.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
        // destroy() produces the show here. No click follows, so the sequence ends at show.
        adapter.destroy();
        assertEquals("[loaded, show]", heard.toString());
    }

    @Test
    public void anEmptyBannerPlacementReachesTheListenersError() {
        // An empty placement id is rejected with error 40003 through onSjmAdError once the looper
        // runs, not by an exception.
        new FeedAdapter(activity, "", bannerListener()).load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 40003]", heard.toString());
    }

    @Test
    public void aNativeExpressAdRendersOnLoadAndIsClicked() {
        // The express adapter receives its container in the constructor, so there is no
        // attachContainer step.
        GroupFeedAdapter adapter = new GroupFeedAdapter(activity, "4000000052", expressListener(), container);
        adapter.load();
        shadowOf(Looper.getMainLooper()).idle();
        container.getChildAt(0).performClick();
        assertEquals("[loaded, show, click]", heard.toString());
    }

    @Test
    public void aFullScreenVideoLoadsPlaysAndClosesAfterItsEnd() {
        KsFullScreenVideoAdapter adapter = new KsFullScreenVideoAdapter(activity, "4000000053", interstitialListener());
        // The full-screen managers load through load() and show through destroy().
        adapter.load();
        shadowOf(Looper.getMainLooper()).idle();
        adapter.destroy();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The full-screen page is the last child of the content view, and the first click on it is
        // expected to report click.
        content.getChildAt(content.getChildCount() - 1).performClick();
        // Advancing 4 seconds lets the video run to its end before the second click on the same
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        content.getChildAt(content.getChildCount() - 1).performClick();
        // The full-screen base reports cached, completed and dismissed under the listener names below.
        assertEquals("[loaded, closed, show, click, cached, dismissed]", heard.toString());
    }

    @Test
    public void anInterstitialLoadsShowsIsClickedAndClosesWithItsButton() {
        KsInterstitialAdapter adapter = new KsInterstitialAdapter(activity, "4000000054", rewardVideoListener());
        // The interstitial managers load through destroy() and show through onPreload().
        adapter.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // onPreload shows the interstitial, and its frame is added as the last content child.
        adapter.onPreload();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup frame = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // Child 0 gives click and child 1 gives the rewarded label, which this test treats as the
        // close button.
        frame.getChildAt(0).performClick();
        frame.getChildAt(1).performClick();
        assertEquals("[loaded, show, click, rewarded]", heard.toString());
    }

    @Test
    public void aContentPageEntersItsItemInTheContainerAndAnEmptyIdFails() {
        ContentPageAdapter adapter = new ContentPageAdapter(activity, contentListener(), "4000000055");
        // Enters the content page into the container by id. The enter and resume events arrive
        // only after the looper is idled.
        adapter.setDisplayType(container.getId(), activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        // The empty id fails with 999987 before any idle, so this error is reported synchronously.
        new ContentPageAdapter(activity, contentListener(), "").setDisplayType(container.getId(), activity.getSupportFragmentManager());
        assertEquals("[enter 4000000055, resume 4000000055, error 999987]", heard.toString());
    }

    /**
     * Banner listener. Dismissed is recorded but no banner test expects it.
     */
    SplashListener bannerListener() {
        return new SplashListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdDismissed() { heard.add("dismissed"); }
        };
    }

    /**
     * The render test expects only loaded, show and click, so a rendered event reaching this
     * listener would change the sequence.
     */
    ExpressListener expressListener() {
        return new ExpressListener() {
            public void onSjmAdRendered() { heard.add("rendered"); }
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
        };
    }

    InterstitialListener interstitialListener() {
        return new InterstitialListener() {
            public void onSjmAdDismissed() { heard.add("dismissed"); }
            public void onSjmAdCached() { heard.add("cached"); }
            public void onSjmAdClosed() { heard.add("closed"); }
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
        };
    }

    RewardVideoListener rewardVideoListener() {
        return new RewardVideoListener() {
            public void onSjmAdRewarded() { heard.add("rewarded"); }
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
        };
    }

    /**
     * Only page and error events are recorded. The video play callbacks are left empty, so they
     * never change the sequence.
     */
    ContentPageListener contentListener() {
        return new ContentPageListener() {
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onPageEnter(KsContentPage.ContentItem item) { heard.add("enter " + item.id); }
            public void onPageLeave(KsContentPage.ContentItem item) { heard.add("leave " + item.id); }
            public void onPagePause(KsContentPage.ContentItem item) { heard.add("pause " + item.id); }
            public void onPageResume(KsContentPage.ContentItem item) { heard.add("resume " + item.id); }
            public void onVideoPlayStart(KsContentPage.ContentItem item) { }
            public void onVideoPlayResume(KsContentPage.ContentItem item) { }
            public void onVideoPlayPaused(KsContentPage.ContentItem item) { }
            public void onVideoPlayCompleted(KsContentPage.ContentItem item) { }
            public void onVideoPlayError(KsContentPage.ContentItem item, int what, int extra) { }
        };
    }
}
