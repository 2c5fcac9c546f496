/*
 * Exercises the TT adapters under Robolectric after CsjGlobals.init with a demo app id. Each
 * adapter gets a listener built as a dynamic proxy that writes every callback name into heard. A
 * test can therefore drive load, show and clicks on the views the adapter adds, inside the
 * container or over the activity's content, and compare the whole callback order at once. Some
 * tests also check prices derived from a price and sharing config, and the error codes for loading
 * before init or with an empty placement id.
 */
package app.ads.tt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.adapter.csj.ToutiaoBannerAd;
import ad.adapter.csj.ToutiaoFullScreenVideoAd;
import ad.adapter.csj.ToutiaoFullScreenVideoPreloadAd;
import ad.adapter.csj.ToutiaoNativeExpressAd;
import ad.adapter.csj.ToutiaoRewardVideoAd;
import app.sjm.ad.AdSize2;
import app.sjm.ad.ExpressListener;
import app.sjm.ad.FullScreenVideoListener;
import app.sjm.ad.RewardVideoListener;
import app.sjm.ad.AdError2;
import app.sjm.ad.InterstitialListener;
import app.sjm.ad.SplashListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CsjAdaptersTest {
    final List<String> heard = new ArrayList<>();
    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Cleared so the loads some tests make before startCsj meet an uninitialized state, and so
        // each startCsj runs init again.
        CsjGlobals.initialized = false;
    }

    void startCsj() throws Exception {
        // init is followed by idle so the work it posts finishes before any load.
        new CsjGlobals(activity.getApplicationContext(),
                new JSONObject("{\"platform\":\"TT\",\"appId\":\"5073400\",\"appName\":\"Demo\"}")).init();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records each listener call by its name, an error with its code. */
    @SuppressWarnings("unchecked")
    <T> T listener(Class<T> type) {
        // Object methods such as equals, hashCode and toString go to the test instance; every
        // other call is recorded with "onSjmAd" removed, for example onSjmAdLoaded becomes
        // "Loaded" and an error with code 40006 becomes "Error 40006". Only the first argument is
        // checked for an error, and the null returned suits void methods but would throw
        // NullPointerException for a method with a primitive return type.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            heard.add(method.getName().replace("onSjmAd", "")
                    + (args != null && args[0] instanceof AdError2 ? " " + ((AdError2) args[0]).getCode() : ""));
            return null;
        });
    }

    /** The last view the ad placed over the activity's content. */
    ViewGroup cover() {
        // Full-screen ads put their view over the activity's content, so the newest child is the
        // one to click.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void aBannerRendersIntoItsContainerShowsIsClickedAndClosesOnTheDislikeChoice() throws Exception {
        startCsj();
        // Child 0 of the rendered ad takes the click and child 1 is the dislike choice, which
        // closes the ad and leaves the container empty.
        BannerAdAdapter banner = new BannerAdAdapter(activity, "945000001", listener(SplashListener.class), container);
        banner.setExtendParams(new JSONObject("{\"size_w\":640,\"size_h\":100,\"isCarousel\":true}"));
        banner.loadAd();
        idle();
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        assertEquals("[Loaded, Show, Clicked, Dismissed]", heard.toString());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void theBiddingBannerLoadsAgainOnTheDislikeChoiceAndReportsLoadErrors() throws Exception {
        // Loading before init is expected to report 999985, and an empty placement after init
        // 40006.
        ToutiaoBannerAd early = new ToutiaoBannerAd(activity, "945000002", listener(SplashListener.class), container);
        early.loadAd();
        startCsj();
        new ToutiaoBannerAd(activity, "", listener(SplashListener.class), container).loadAd();
        idle();
        assertEquals("[Error 999985, Error 40006]", heard.toString());

        heard.clear();
        ToutiaoBannerAd banner = new ToutiaoBannerAd(activity, "945000002", listener(SplashListener.class), container);
        banner.loadAd();
        idle();
        ((ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
        idle();
        assertEquals("[Loaded, Show, Loaded, Show]", heard.toString());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aFullScreenVideoPlaysOverTheActivityToItsEndAndCloses() throws Exception {
        startCsj();
        ToutiaoFullScreenVideoAd video = new ToutiaoFullScreenVideoAd(activity, "946000001", listener(InterstitialListener.class));
        // Price 500 with sharing 0.6 gives an eCPM of 500 x 0.6 = 300.
        video.parseConfig(new JSONObject("{\"price\":500,\"sharing\":\"0.6\"}"));
        assertEquals(300, video.getEcpm());
        video.load();
        idle();
        video.showAd();
        cover().getChildAt(0).performClick();
        // Six seconds of looper time let the video play to its end before the close view is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        cover().getChildAt(1).performClick();
        assertEquals("[Loaded, Closed, Show, Clicked, Cached, Dismissed]", heard.toString());
    }

    @Test
    public void theOtherFullScreenAdapterLoadsThroughItsOwnNamesAndReportsAnEmptyPlacement() throws Exception {
        startCsj();
        FullScreenVideoAdapter video = new FullScreenVideoAdapter(activity, "946000002", listener(InterstitialListener.class));
        // The non-numeric sharing "half" still yields 800 from price 1000, the same result as a
        // 0.8 factor.
        video.parseConfig(new JSONObject("{\"price\":1000,\"sharing\":\"half\"}"));
        assertEquals(800, video.getEcpm());
        video.load();
        idle();
        video.showAd();
        cover().getChildAt(1).performClick();
        new FullScreenVideoAdapter(activity, "", listener(InterstitialListener.class)).load();
        idle();
        assertEquals("[Loaded, Closed, Show, Dismissed, Error 40006]", heard.toString());
    }

    @Test
    public void aRewardVideoLoadsOnceShowsOnceRewardsOnItsEndAndCloses() throws Exception {
        startCsj();
        RewardVideoAdAdapter video = new RewardVideoAdAdapter(activity, "947000001", listener(FullScreenVideoListener.class), false);
        video.setExtra(new JSONObject("{\"price\":500,\"sharing\":\"0.6\"}"));
        // getPrice returns the shared price, 500 x 0.6 = 300, while getPriceValue keeps the
        // configured 500.
        assertEquals(300, video.getPrice());
        assertEquals(500, video.getPriceValue());
        video.loadAd2();
        idle();
        video.showAd();
        cover().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        cover().getChildAt(1).performClick();
        // A second showAd after the ad was shown is expected to report 999001.
        video.showAd();
        assertEquals("[Cached, VideoPaused, Show, VideoCompleted, VideoStarted, Skipped, VideoResumed, Error 999001]",
                heard.toString());
    }

    @Test
    public void theBiddingRewardVideoHandsALoadErrorToItsFallbackAndAnEmptyPlacementToItsListener() throws Exception {
        List<String> fallback = new ArrayList<>();
        ToutiaoRewardVideoAd early = new ToutiaoRewardVideoAd(activity, "947000002", listener(FullScreenVideoListener.class), false);
        early.startAd("csjbd", "rv_home");
        // Before init, the load error 999985 goes to the fallback together with the platform and
        // position given to startAd, not to the ad listener; after init an empty placement reaches
        // the ad listener as 40006.
        early.setRewardListener((platform, adId, error) -> fallback.add(platform + " " + adId + " " + error.getCode()));
        early.loadAd2();
        assertEquals("[csjbd rv_home 999985]", fallback.toString());
        startCsj();
        new ToutiaoRewardVideoAd(activity, "", listener(FullScreenVideoListener.class), false).loadAd2();
        idle();
        assertEquals("[Error 40006]", heard.toString());
    }

    @Test
    public void anInterstitialShowsOnlyOnceRenderedAndOnlyOncePerLoad() throws Exception {
        startCsj();
        InterstitialAdAdapter ad = new InterstitialAdAdapter(activity, "948000001", listener(RewardVideoListener.class));
        ad.setExtendParams(new JSONObject("{\"scale\":\"2:3\"}"));
        // The expected order ties each call to a step: the first call, before rendering, reports
        // 999001; after idle the ad loads and shows; and a third call after the show reports
        // 999002.
        ad.onPreload();
        ad.destroy();
        idle();
        ad.onPreload();
        cover().getChildAt(0).performClick();
        cover().getChildAt(1).performClick();
        ad.onPreload();
        assertEquals("[Error 999001, Loaded, Show, Clicked, Rewarded, Error 999002]", heard.toString());
    }

    @Test
    public void theCachedFullScreenVariantsReportLoadedOnlyOnceTheVideoIsCached() throws Exception {
        startCsj();
        ToutiaoFullScreenVideoPreloadAd ad = new ToutiaoFullScreenVideoPreloadAd(activity, "949000001", listener(RewardVideoListener.class));
        ad.showAd();
        ad.destroy();
        idle();
        ad.showAd();
        cover().getChildAt(1).performClick();
        FullScreenVideoCacheAdapter cache = new FullScreenVideoCacheAdapter(activity, "949000002", listener(RewardVideoListener.class));
        cache.applyConfig(new JSONObject("{\"price\":500,\"sharing\":\"0.6\"}"));
        // getMaxShowTime returns 300 here, which is 500 x 0.6 from the applied config.
        assertEquals(300, cache.getMaxShowTime());
        cache.destroy();
        idle();
        assertEquals("[Error 10009, Loaded, Show, Rewarded, Loaded]", heard.toString());
    }

    @Test
    public void aNativeExpressAdRendersInItsSizeIntoTheContainerAndClosesOnTheDislikeChoice() throws Exception {
        startCsj();
        NativeExpressAdAdapter ad = new NativeExpressAdAdapter(activity, "950000001", listener(ExpressListener.class), container);
        // The ad is rendered at 320 x 180 into the container; a click and then the dislike choice
        // empty it again.
        ad.setAdView(new AdSize2(320, 180));
        ad.destroy();
        idle();
        ViewGroup view = (ViewGroup) container.getChildAt(0);
        view.getChildAt(0).performClick();
        view.getChildAt(1).performClick();
        assertEquals("[Loaded, Show, Clicked, Rendered]", heard.toString());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aNativeExpressAdReportsAnEmptyAnswerAsAnError() throws Exception {
        NativeExpressAdAdapter ad = new NativeExpressAdAdapter(activity, "950000001", listener(ExpressListener.class), container);
        // An empty answer handed straight to the load callback reports 99879 without any init.
        ad.onNativeExpressAdLoad(Collections.emptyList());
        assertEquals("[Error 99879]", heard.toString());
    }

    @Test
    public void theBiddingNativeExpressAdLoadsButDoesNotRenderOnceClosed() throws Exception {
        startCsj();
        ToutiaoNativeExpressAd ad = new ToutiaoNativeExpressAd(activity, "950000002", listener(ExpressListener.class), container);
        // With the closed flag set, the load is still reported but nothing is rendered into the
        // container.
        ad.setClosed(true);
        ad.destroy();
        idle();
        assertEquals("[Loaded]", heard.toString());
        assertEquals(0, container.getChildCount());
        // An empty placement adds a single Error 40006 after the earlier Loaded.
        new ToutiaoNativeExpressAd(activity, "", listener(ExpressListener.class), container).destroy();
        idle();
        assertEquals("[Loaded, Error 40006]", heard.toString());
    }
}
