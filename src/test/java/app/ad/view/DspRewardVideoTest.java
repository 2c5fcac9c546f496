/*
 * Checks the DSP reward video: showRewardVideo starts SjmDspRewardVideoActivity, and that page,
 * built from the started intent, reports show, click, play-out, reward and close to the callback.
 * Its root view has the close control as child 0 and the clickable ad as child 1. The looper clock
 * runs one second past PLAY_SECONDS so that play finishes before the close click. A second show on
 * the same ad returns false.
 */
package app.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import app.ad.event.RewardVideoCallback;
import app.ad.event.error.ErrorInfo;
import app.core.config.AppConfig;

import com.torrino.sjmdsp.SjmDspRewardVideoActivity;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DspRewardVideoTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void theRewardVideoPageShowsIsClickedRewardsAfterPlayingAndClosesOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Static context, set before the ad is built.
        AppConfig.context = activity.getApplicationContext();
        RewardVideoAd ad = new RewardVideoAd(new SjmDspAdItemData(
                new JSONObject("{\"title\":\"T\",\"adAction\":{\"type\":\"\"}}"), 0),
                new WeakReference<>(activity), callback());
        ad.showRewardVideo(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SjmDspRewardVideoActivity.class.getName(), started.getComponent().getClassName());

        // The page is built from the very intent the ad started, so it gets the same ad data.
        SjmDspRewardVideoActivity page = Robolectric.buildActivity(SjmDspRewardVideoActivity.class, started).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        // PLAY_SECONDS + 1 makes play end before the close click, so the completion and reward
        // come before "dismissed".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SjmDspRewardVideoActivity.PLAY_SECONDS + 1));
        root.getChildAt(0).performClick();
        // "complete" comes from onAdTimeout and "reward" from onAdPreloaded in the callback below.
        assertEquals(List.of("shown", "clicked", "complete", "reward", "dismissed"), events);
        // The ad has already been shown, so showing it again returns false.
        assertFalse(ad.showRewardVideo(activity));
    }

    private RewardVideoCallback callback() {
        return new RewardVideoCallback() {
            public void onAdReady(String uniqueId) { events.add("ready"); }
            public void onAdSuccess() { events.add("cached"); }
            public void onAdShown() { events.add("shown"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onAdTimeout() { events.add("complete"); }
            public void onAdPreloaded(String uniqueId) { events.add("reward"); }
            public void onAdDismissed() { events.add("dismissed"); }
            public void onAdFail(ErrorInfo error) { events.add("fail"); }
            public void onAdError(ErrorInfo error) { events.add("error " + error.getCode()); }
        };
    }
}
