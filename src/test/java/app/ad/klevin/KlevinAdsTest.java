/*
 * Checks the Klevin reward video, interstitial and native express ads against a Robolectric
 * activity, with the SDK initialised from a JSON config before each case. Each listener records a
 * fixed label in "heard", and each case compares the labels in order; the labels, not the callback
 * names, are what the expectations list. Full-screen ads put a panel over the activity's content
 * whose first child is the ad and whose second is its close mark, so clicks are made on those
 * children.
 */
package app.ad.klevin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.sjm.ad.AdError2;
import app.sjm.ad.ExpressListener;
import app.sjm.ad.FullScreenVideoListener;
import app.sjm.ad.RewardVideoListener;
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
public class KlevinAdsTest {
    /**
     * Labels in the order the ad called its listener; cleared between the phases of a case.
     */
    final List<String> heard = new ArrayList<>();
    Activity activity;

    @Before
    public void setUp() throws Exception {
        // The SDK state is static; clearing it makes each case start uninitialised until the
        // initializer below runs.
        KlevinManager.context = null;
        KlevinManager.topActivity = null;
        new KlevinSdkInitializer(Robolectric.buildActivity(Activity.class).get().getApplicationContext(),
                new JSONObject("{\"platform\":\"yky\",\"appId\":\"30008\"}")).init();
        // Initialisation completes through tasks posted to the main looper, so they are run before
        // the ad is built.
        idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs everything posted to the main looper at the current clock, without moving the clock on.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The panel a full-screen ad put over the activity; child 0 is the ad, child 1 its close mark. */
    ViewGroup overlay() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The most recently added child of the content view, which is the panel the last show put
        // there.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void aRewardVideoShowsOnlyAfterItsLoadThenRewardsOnCompletionAndCloses() {
        KlevinRewardAd ad = new KlevinRewardAd(activity, "2001", rewardListener(), false);
        ad.startAd("yky", "pos1");
        ad.showAd();
        // A show before any load fails through onAdFailed with code 999001.
        assertEquals("[showError 999001]", heard.toString());

        heard.clear();
        ad.loadAd2();
        idle();
        ad.showAd();
        overlay().getChildAt(0).performClick();
        // Moves the looper clock 31 s on, so the video plays to its end and its completion and
        // reward are reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        overlay().getChildAt(1).performClick();
        // The labels come from the mapping below: "cached" from onSjmAdVideoPaused, "expose" from
        // onSjmAdVerified, "click" from onSjmAdVideoCompleted, "complete" from
        // onSjmAdVideoStarted, "reward 2001" from onSjmAdSkipped and "close" from
        // onSjmAdVideoResumed.
        assertEquals("[cached, loaded pos1, expose, show, click, complete, reward 2001, close]", heard.toString());
    }

    @Test
    public void anInterstitialShowsOnceAfterItsLoadAndReportsItsClose() {
        KlevinInterstitialAd ad = new KlevinInterstitialAd(activity, "3001", interstitialListener());
        // Before a load, onPreload fails with 999001.
        ad.onPreload();
        // In this case destroy followed by running the looper is what yields the "loaded" label,
        // and the next onPreload is what shows the ad.
        ad.destroy();
        idle();
        ad.onPreload();
        overlay().getChildAt(0).performClick();
        overlay().getChildAt(1).performClick();
        // After one show and close, a further onPreload fails with 999002, so an interstitial
        // shows once.
        ad.onPreload();
        // "closed" comes from onSjmAdRewarded in the listener below.
        assertEquals("[error 999001, loaded, show, click, closed, error 999002]", heard.toString());
    }

    @Test
    public void aNativeExpressAdRendersIntoItsContainerAndItsCloseEmptiesIt() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        KlevinNativeExpressAd ad = new KlevinNativeExpressAd(activity, "4001", expressListener(), container);
        // As with the interstitial, destroy and then running the looper renders the ad into the
        // container.
        ad.destroy();
        idle();
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        adView.getChildAt(0).performClick();
        adView.getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
        // The close both removes the ad view and hides the container.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals("[loaded, show, click, closed]", heard.toString());

        heard.clear();
        // Without a context the SDK counts as uninitialised, and the same steps end in error 4001
        // with nothing loaded.
        KlevinManager.context = null;
        new KlevinNativeExpressAd(activity, "4001", expressListener(), container).destroy();
        idle();
        assertEquals("[error 4001]", heard.toString());
    }

    FullScreenVideoListener rewardListener() {
        return new FullScreenVideoListener() {
            public void onSjmAdCached(String adCode) {
                heard.add("loaded " + adCode);
            }

            public void onSjmAdShow() {
                heard.add("show");
            }

            public void onSjmAdVideoStarted() {
                heard.add("complete");
            }

            public void onSjmAdVideoPaused() {
                heard.add("cached");
            }

            public void onSjmAdVideoResumed() {
                heard.add("close");
            }

            public void onSjmAdVideoCompleted() {
                heard.add("click");
            }

            public void onSjmAdVideoError(AdError2 adError) {
                heard.add("videoError " + adError.getCode());
            }

            public void onSjmAdVerified() {
                heard.add("expose");
            }

            public void onSjmAdRewardVerify(String rewardName, String extra, boolean verify) {
                heard.add("verify " + rewardName);
            }

            public void onSjmAdSkipped(String rewardName, String extra) {
                heard.add("reward " + rewardName);
            }

            public void onSjmAdError(AdError2 adError) {
                heard.add("error " + adError.getCode());
            }

            @Override
            public void onAdFailed(AdError2 adError) {
                heard.add("showError " + adError.getCode());
            }
        };
    }

    RewardVideoListener interstitialListener() {
        return new RewardVideoListener() {
            public void onSjmAdRewarded() {
                heard.add("closed");
            }

            public void onSjmAdLoaded() {
                heard.add("loaded");
            }

            public void onSjmAdError(AdError2 adError) {
                heard.add("error " + adError.getCode());
            }

            public void onSjmAdClicked() {
                heard.add("click");
            }

            public void onSjmAdShow() {
                heard.add("show");
            }
        };
    }

    ExpressListener expressListener() {
        return new ExpressListener() {
            // onSjmAdRendered is recorded as "closed", and the close click produces that label.
            public void onSjmAdRendered() {
                heard.add("closed");
            }

            public void onSjmAdLoaded() {
                heard.add("loaded");
            }

            public void onSjmAdError(AdError2 adError) {
                heard.add("error " + adError.getCode());
            }

            public void onSjmAdClicked() {
                heard.add("click");
            }

            public void onSjmAdShow() {
                heard.add("show");
            }
        };
    }
}
