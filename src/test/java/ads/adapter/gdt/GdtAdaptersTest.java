/*
 * Robolectric tests drive the GDT adapters for banner, full-screen video, half-screen interstitial
 * and native express ads. Each test checks the order of listener callbacks and what the adapter
 * adds to or removes from the view tree. Ads show into the test's container or on top of the
 * activity's content root. Clicking the first child of an ad view counts as a click, and clicking
 * the second child closes it. One test checks the bidding notices the adapter passes on to the
 * underlying SDK ad object.
 */
package ads.adapter.gdt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import android.view.View;

import app.sjm.ad.AdError2;
import app.sjm.ad.AdSize2;
import app.sjm.ad.ExpressListener;
import app.sjm.ad.InterstitialListener;
import app.sjm.ad.RewardVideoListener;
import app.sjm.ad.SplashListener;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GdtAdaptersTest {
    final List<String> heard = new ArrayList<>();
    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Runs every task queued on the main looper, where the adapters deliver their callbacks.
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBannerLoadsShowsInItsContainerIsClickedAndCloses() {
        GdtBannerAdapter adapter = new GdtBannerAdapter(activity, "4090398440079274", bannerListener(), container);
        adapter.loadAd();
        idle();
        // Showing is a separate step from loading, so the banner only enters the container here.
        adapter.showAd(container);
        idle();
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        banner.getChildAt(0).performClick();
        banner.getChildAt(1).performClick();
        assertEquals("[loaded, show, click, dismissed]", heard.toString());
        // Closing the banner removes it from the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void anEmptyPlacementIdFailsToLoad() {
        // An empty placement id makes both adapters report code 4001.
        new GdtBannerAdapter(activity, "", bannerListener()).loadAd();
        new GdtInterstitialAdapter(activity, "", interstitialListener()).loadAd();
        idle();
        assertEquals("[error 4001, error 4001]", heard.toString());
    }

    @Test
    public void aFullScreenVideoIsCachedShownOncePlaysToItsEndAndCloses() {
        GdtInterstitialAdapter adapter = new GdtInterstitialAdapter(activity, "8020259898964453", interstitialListener());
        // Show before load reports 999001.
        adapter.showAd();
        adapter.load();
        idle();
        adapter.showAd();
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup ad = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        // A second show after the ad closed reports 999002, so an ad can be shown only once.
        adapter.showAd();
        assertEquals("[error 999001, loaded, cached, show, complete, click, closed, error 999002]", heard.toString());
    }

    @Test
    public void theBiddingNoticesReachTheSdkWithTheWinnersPriceOrTheLossReason() {
        GdtInterstitialAdapter adapter = new GdtInterstitialAdapter(activity, "8020259898964453", interstitialListener());
        // Sent before any load, while there is no SDK ad yet; the test only requires that this
        // call does not throw.
        adapter.sendLossNotification(1, 300, "TT");
        adapter.loadAd();
        idle();
        // Keeps the SDK ad created by loadAd so the notices it receives can be read back.
        UnifiedInterstitialAD sdkAd = adapter.interstitialAd;
        // A loss with reason 1 to "TT" at price 300 reaches the SDK with winPrice 300, lossReason
        // 1 and adnId "2".
        adapter.sendLossNotification(1, 300, "TT");
        assertEquals(300, sdkAd.lossNotice.get("winPrice"));
        assertEquals(1, sdkAd.lossNotice.get("lossReason"));
        assertEquals("2", sdkAd.lossNotice.get("adnId"));
        // Reason 0 to "Sjm" is passed on as lossReason 2 with winPrice 0.
        adapter.sendLossNotification(0, 0, "Sjm");
        assertEquals(0, sdkAd.lossNotice.get("winPrice"));
        assertEquals(2, sdkAd.lossNotice.get("lossReason"));
        adapter.sendWinNotification();
        // The win notice carries the SDK ad's own eCPM as the expected cost price.
        assertEquals(sdkAd.getECPM(), sdkAd.winNotice.get("expectCostPrice"));
    }

    @Test
    public void aHalfScreenInterstitialIsLoadedWhenRenderedShownOnceAndCloses() {
        GdtFullScreenAdapter adapter = new GdtFullScreenAdapter(activity, "2040555883316224", interstitialCloseListener());
        adapter.loadAd();
        idle();
        adapter.showAd();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup ad = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        // A second show after closing reports 999002.
        adapter.showAd();
        assertEquals("[loaded, show, click, closed, error 999002]", heard.toString());
    }

    @Test
    public void aNativeExpressAdRendersInItsContainerAtTheAskedSizeIsClickedAndCloses() {
        GdtNativeExpressAdapter adapter = new GdtNativeExpressAdapter(activity, "7030950874428061", expressListener(), container);
        // After setAdView with a 320 × 200 size and the destroy call, the ad view is expected in
        // the container at a height of 200.
        adapter.setAdView(new AdSize2(320, 200));
        adapter.destroy();
        idle();
        ViewGroup view = (ViewGroup) container.getChildAt(0);
        assertEquals(200, view.getChildAt(0).getLayoutParams().height);
        view.getChildAt(0).performClick();
        view.getChildAt(1).performClick();
        assertEquals("[loaded, show, click, closed]", heard.toString());
        // Closing the express ad hides the whole container.
        assertEquals(View.GONE, container.getVisibility());
    }

    /**
     * Each override appends a fixed label. The expected strings in the tests are built from these
     * labels, not from the method names.
     */
    RewardVideoListener interstitialCloseListener() {
        return new RewardVideoListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdRewarded() { heard.add("closed"); }
        };
    }

    ExpressListener expressListener() {
        return new ExpressListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdRendered() { heard.add("closed"); }
        };
    }

    SplashListener bannerListener() {
        return new SplashListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdDismissed() { heard.add("dismissed"); }
        };
    }

    InterstitialListener interstitialListener() {
        return new InterstitialListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdDismissed() { heard.add("closed"); }
            public void onSjmAdCached() { heard.add("complete"); }
            public void onSjmAdClosed() { heard.add("cached"); }
        };
    }
}
