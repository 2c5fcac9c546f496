/*
 * Runs the live-video ad end to end against a local SpeechApiServer. The SDK loads an ad, showing
 * it starts SpeechVoiceLiveVideoV2Activity, and the page plays a stream, polls chat, counts down
 * and grants a reward. Every listener callback is recorded in heard, so the tests assert on the
 * sequence of events, while the server's received list shows which requests reached it. Time
 * passes only through run, which interleaves short real sleeps for network threads with steps of
 * the paused main looper.
 */
package com.meltara.speech.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoV2Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import speechapi.SpeechApiServer;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoPageTest {

    private final List<String> heard = new ArrayList<>();

    /**
     * The server is started once for the whole class, so both tests share it and its received
     * list.
     */
    @BeforeClass
    public static void server() throws Exception {
        SpeechApiServer.start();
    }

    /** Lets the server's answers arrive and runs the main looper for the given time of the page. */
    private static void run(long millis) throws InterruptedException {
        // Both ends are included, so run(100) takes two 100 ms steps and run(2000) takes 21 steps,
        // about 2.1 s of page time.
        for (long t = 0; t <= millis; t += 100) {
            // The real sleep gives network threads a chance to post their answers before the
            // looper is advanced.
            Thread.sleep(15);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private final VoiceAdListener listener = new VoiceAdListener() {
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
    };

    /** Loads and shows the live ad as the voice adapter does, and opens the page it starts. */
    private SpeechVoiceLiveVideoV2Activity showLiveAd() throws InterruptedException {
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), new VoiceConfig.Builder().appId("app-1").showToast(true).build());
        String stream = System.getProperty("speech.api.url") + "files/live.mp4";
        // Registers the stream URL with the shadow player as a 600 000 ms clip with no preparation
        // delay, so the page's player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SpeechVoiceSdk.getAdManger().loadVoiceAd(host, new AdSlot.Builder().setUserId("u1").mediaUserId("u1").resourceId("live-slot").build(),
                new VoiceAdLoadListener() {
                    @Override
                    public void onAdLoadSuccess(float iCpm, int rewardType, int surplusReadNum) {
                        heard.add("loaded " + surplusReadNum);
                    }

                    @Override
                    public void onAdLoadError(int code, String msg) {
                        heard.add("load error " + code);
                    }
                });
        // Waits up to 300 rounds of run(100) for either load callback; heard stays empty until one
        // arrives.
        for (int i = 0; i < 300 && heard.isEmpty(); i++) {
            run(100);
        }
        SpeechVoiceSdk.getAdManger().showVoiceAd(host, listener);
        // Robolectric records started activities without launching them, so the test takes the
        // intent from the host and builds the page by hand.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(heard.toString(), started);
        assertEquals(SpeechVoiceLiveVideoV2Activity.class.getName(), started.getComponent().getClassName());
        SpeechVoiceLiveVideoV2Activity page = Robolectric.buildActivity(SpeechVoiceLiveVideoV2Activity.class, started).setup().get();
        // activity.page may still be null right after setup, so the loop keeps the looper running
        // until it is filled.
        for (int i = 0; i < 300 && page.page == null; i++) {
            run(100);
        }
        return page;
    }

    @Test
    public void livePagePlaysPollsChatAndGrantsTheRewardOnceAfterTheRequiredTime() throws Exception {
        SpeechVoiceLiveVideoV2Activity activity = showLiveAd();
        LiveVideoBaseView page = activity.page;
        assertNotNull(page);
        assertTrue(page instanceof LiveVideoV2Page);
        TextView watchCount = page.findViewById(R.id.xlx_voice_tv_watch_count);
        for (int i = 0; i < 300 && watchCount.getText().length() == 0; i++) {
            run(100);
        }
        assertEquals("12人观看", watchCount.getText().toString());
        assertEquals("Get the app", page.<TextView>findViewById(R.id.xlx_voice_tv_download).getText().toString());

        // After about 2.1 s, the test expects two chat comments from the poll but no reward yet.
        run(2000);
        assertEquals(2, page.commentAdapter.items.size());
        assertTrue(heard.toString(), heard.stream().noneMatch(h -> h.startsWith("reward")));

        // Another 9.1 s passes the required watch time, so the countdown shows its finished text.
        // The extra 3.1 s that follows checks that nothing is granted twice.
        run(9000);
        assertEquals("已获得奖励", page.countDown.getText().toString());
        run(3000);
        // loaded 3 is the surplusReadNum from the load callback, and the reward carries id open-1
        // with an iCpm of 500.0.
        assertEquals("[loaded 3, show, reward open-1 500.0]", heard.toString());
        assertEquals(1, SpeechApiServer.received.stream().filter(r -> r.startsWith("/v1/ad/reward-report")).count());
    }

    @Test
    public void commentIsPostedAndQuitClosesTheAd() throws Exception {
        SpeechVoiceLiveVideoV2Activity activity = showLiveAd();
        LiveVideoBaseView page = activity.page;
        page.inputEdit.setText("hi there");
        page.sendButton.performClick();
        run(300);
        assertTrue("no comment posted", SpeechApiServer.received.stream()
                .anyMatch(r -> r.startsWith("/v1/live/send-im-msg") && r.contains("content=hi there")));

        page.closeButton.performClick();
        // Close finishes the activity at once, and the close callback is the last event recorded.
        assertTrue(activity.isFinishing());
        assertEquals("close", heard.get(heard.size() - 1));
    }
}
