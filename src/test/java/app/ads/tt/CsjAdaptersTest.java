package app.ads.tt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.adapter.csj.ToutiaoBannerAd;
import ad.adapter.csj.ToutiaoFullScreenVideoAd;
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
        CsjGlobals.initialized = false;
    }

    void startCsj() throws Exception {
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
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void aBannerRendersIntoItsContainerShowsIsClickedAndClosesOnTheDislikeChoice() throws Exception {
        startCsj();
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
        video.parseConfig(new JSONObject("{\"price\":500,\"sharing\":\"0.6\"}"));
        assertEquals(300, video.getEcpm());
        video.load();
        idle();
        video.show();
        cover().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        cover().getChildAt(1).performClick();
        assertEquals("[Loaded, Closed, Show, Clicked, Cached, Dismissed]", heard.toString());
    }

    @Test
    public void theOtherFullScreenAdapterLoadsThroughItsOwnNamesAndReportsAnEmptyPlacement() throws Exception {
        startCsj();
        FullScreenVideoAdapter video = new FullScreenVideoAdapter(activity, "946000002", listener(InterstitialListener.class));
        video.parseConfig(new JSONObject("{\"price\":1000,\"sharing\":\"half\"}"));
        assertEquals(800, video.getEcpm());
        video.load();
        idle();
        video.show();
        cover().getChildAt(1).performClick();
        new FullScreenVideoAdapter(activity, "", listener(InterstitialListener.class)).load();
        idle();
        assertEquals("[Loaded, Closed, Show, Dismissed, Error 40006]", heard.toString());
    }
}
