package app.landing.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.meltara.speech.dialog.QuitRetainDialog;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import speechapi.SpeechApiServer;

@RunWith(RobolectricTestRunner.class)
public class BrowsePageTest {

    final List<String> heard = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        SpeechApiServer.start();
    }

    static void run(long millis) throws InterruptedException {
        for (long t = 0; t <= millis; t += 100) {
            Thread.sleep(15);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Loads and shows the slot's ad as the voice adapter does, and opens the page the SDK starts. */
    SpeechVoiceBrowseWebViewActivity open(String slot) throws InterruptedException {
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
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            run(100);
        }
        SpeechVoiceSdk.getAdManger().showVoiceAd(host, new VoiceAdListener() {
            @Override
            public void onAdShow() {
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
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(heard.toString(), started);
        return Robolectric.buildActivity(SpeechVoiceBrowseWebViewActivity.class, started).setup().get();
    }

    static void waitFor(SpeechVoiceBrowseWebViewActivity page) throws InterruptedException {
        for (int i = 0; i < 100 && page.loadStatus == 0; i++) {
            run(100);
        }
    }

    @Test
    public void browsedSecondsAreCheckedAndRewardedThenQuitLeavesAtOnce() throws Exception {
        SpeechVoiceBrowseWebViewActivity page = open("browse-slot");
        run(500);
        assertEquals("Browse 3s more for your reward", page.countdownText.getText().toString());
        waitFor(page);
        assertEquals("[loaded, reward open-5 150.0]", heard.toString());
        assertEquals(3, page.loadStatus);
        assertEquals(View.GONE, page.retryView.getVisibility());
        page.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertTrue(page.isFinishing());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedCheckOffersRetryAndNoReward() throws Exception {
        SpeechVoiceBrowseWebViewActivity page = open("browse-short");
        waitFor(page);
        assertEquals(2, page.loadStatus);
        assertEquals(View.VISIBLE, page.retryView.getVisibility());
        page.loadStatus = 0;
        page.retryView.performClick();
        waitFor(page);
        assertEquals(2, page.loadStatus);
        assertEquals("[loaded]", heard.toString());
    }

    @Test
    public void quitBeforeTheRewardAsksToStayAndPausesUntilDismissed() throws Exception {
        SpeechVoiceBrowseWebViewActivity page = open("browse-slot");
        run(1100);
        page.findViewById(R.id.xlx_voice_iv_close).performClick();
        QuitRetainDialog dialog = (QuitRetainDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("继续浏览2秒", dialog.continueButton.getText().toString());
        assertTrue(dialog.tipsView.getText().toString().contains(" 2 秒"));
        assertTrue(page.countdownPaused && page.progressPaused);
        run(3000);
        assertEquals(0, page.loadStatus);
        dialog.continueButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.countdownPaused || page.progressPaused);
        waitFor(page);
        assertEquals(3, page.loadStatus);
        assertFalse(page.isFinishing());
    }
}
