/*
 * Drives a live-stream voice ad end to end under Robolectric. The SDK loads and shows the slot's
 * ad from a host activity, and the test opens the page the SDK starts and taps through to the live
 * room. It then replays the user coming back to the page, to see whether the watch earned the
 * reward. Every listener callback is appended to heard as text, so each test checks the whole
 * callback sequence as one string. Time only moves through run, and each polling loop ends early
 * once the state it waits for appears.
 */
package app.landing.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;
import com.meltara.speech.voicereadsdk.ui.dialog.LiveAdSuccessDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import speechapi.SpeechApiServer;

@RunWith(RobolectricTestRunner.class)
public class LiveAdPageTest {

    /**
     * JUnit makes a new instance for each test, so this callback log always starts empty. Unlike
     * VoicePageOpener, this file records onAdShow, so its expected sequences include "show".
     */
    private final List<String> heard = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test in the class, so the ad load has a server to reach.
        SpeechApiServer.start();
    }

    private static void run(long millis) throws InterruptedException {
        // Steps in 100 ms while t runs from 0 through millis inclusive, so run(100) idles twice
        // (200 ms of looper time) and run(1000) idles eleven times (1100 ms). The 15 ms real sleep
        // gives work on other threads a chance to post its results before the looper is idled.
        for (long t = 0; t <= millis; t += 100) {
            Thread.sleep(15);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Loads and shows the slot's live ad as the voice adapter does, opens its page and the live room. */
    private ActivityController<SpeechVoiceLiveAdActivity> watchLive(String slot) throws InterruptedException {
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), new VoiceConfig.Builder().appId("app-1").build());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SpeechVoiceSdk.getAdManger().loadVoiceAd(host, new AdSlot.Builder().setUserId("u1").resourceId(slot).build(), new VoiceAdLoadListener() {
            @Override
            public void onAdLoadSuccess(float iCpm, int rewardType, int surplusReadNum) {
                heard.add("loaded");
            }

            @Override
            public void onAdLoadError(int code, String msg) {
                heard.add("load error " + code);
            }
        });
        // Polls until a load callback has fired, for at most 300 rounds of 200 ms looper time
        // each. On timeout heard stays empty, and the later assertion fails with that empty list
        // as its message.
        for (int i = 0; i < 300 && heard.isEmpty(); i++) {
            run(100);
        }
        SpeechVoiceSdk.getAdManger().showVoiceAd(host, new VoiceAdListener() {
            @Override
            public void onAdShow() {
                heard.add("show");
            }

            @Override
            public void onAdError(int code) {
                heard.add("error " + code);
            }

            @Override
            public void onRewardVerify(String rewardId, float iCpm, int rewardType, boolean multipleReward) {
                heard.add("reward " + rewardId + " " + iCpm);
            }

            @Override
            public void onAdClose() {
                heard.add("close");
            }
        });
        // showVoiceAd only records the start request on the host's shadow, so the page is built by
        // hand from that intent. The heard list is the failure message, so a load error explains a
        // missing start.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(heard.toString(), started);
        ActivityController<SpeechVoiceLiveAdActivity> page = Robolectric.buildActivity(SpeechVoiceLiveAdActivity.class, started).setup();
        // Lets 1100 ms of looper time pass, so the page has its ad data before the go-live tap.
        run(1000);
        page.get().findViewById(R.id.xlx_voice_tv_go_live).performClick();
        Intent live = shadowOf(page.get()).getNextStartedActivity();
        assertEquals("shoplive://room/7", live.getDataString());
        assertTrue(page.get().clickReported);
        // Replays leaving the page for the live room and coming back. The reward or the tip is
        // awaited only after this return, and the loop stops at a third callback (loaded, show,
        // reward) or once the tip text appears.
        page.pause().stop().restart().start().resume();
        for (int i = 0; i < 300 && heard.size() < 3 && page.get().tipTextView.getText().length() == 0; i++) {
            run(100);
        }
        return page;
    }

    @Test
    public void watchedLiveRoomGrantsTheRewardAndShowsSuccess() throws Exception {
        // For this slot the return grants reward open-3 at 300.0, starts LiveAdSuccessDialog as an
        // activity and finishes the page.
        SpeechVoiceLiveAdActivity page = watchLive("live-ad-slot").get();
        assertEquals("[loaded, show, reward open-3 300.0]", heard.toString());
        assertEquals(LiveAdSuccessDialog.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void tooShortAWatchTellsTheSecondsStillNeeded() throws Exception {
        // For this slot the return comes too early: the tip names the 20 seconds still needed, no
        // reward callback arrives, and the page stays open.
        SpeechVoiceLiveAdActivity page = watchLive("live-ad-early").get();
        assertEquals("Watch 20s more for your reward", page.tipTextView.getText().toString());
        assertEquals("[loaded, show]", heard.toString());
        assertFalse(page.isFinishing());
    }
}
