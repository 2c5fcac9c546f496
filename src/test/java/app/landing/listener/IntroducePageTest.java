/*
 * Drives the lottery introduce page. load() passes a URL to the web view client's
 * shouldInterceptRequest the way a resource load would, and the page watches these loads for draw
 * requests. waitForAnswer polls until interactCount leaves 0. A completed draw task is reported
 * and rewarded, while an unfinished task asks the user to stay when they close the page. The
 * change button alternates between the lottery pages, and the strategy button opens a video.
 */
package app.landing.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.meltara.speech.dialog.QuitRetainDialog;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.InteractiveStrategyVideoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IntroducePageTest extends VoicePageOpener {

    /** A resource load of the page, as the web view tells its client. */
    static void load(SpeechVoiceIntroduceWebViewActivity page, String url) {
        // Only the URL-string overload is called, so there are no headers or method.
        shadowOf(page.webView).getWebViewClient().shouldInterceptRequest(page.webView, url);
    }

    static void waitForAnswer(SpeechVoiceIntroduceWebViewActivity page) throws InterruptedException {
        // Polls in 100 ms steps, for at most 10 seconds in all.
        for (int i = 0; i < 100 && page.interactCount == 0; i++) {
            run(100);
        }
    }

    @Test
    public void drawSeenInALoadIsReportedOnceAndRewardsTheDoneTask() throws Exception {
        SpeechVoiceIntroduceWebViewActivity page = open("lottery-slot", SpeechVoiceIntroduceWebViewActivity.class);
        // The page URLs in these tests are built on this system property.
        String base = System.getProperty("speech.api.url");
        assertEquals(base + "lottery/1", shadowOf(page.webView).getLastLoadedUrl());
        // An image load is not a draw, so nothing is reported.
        load(page, base + "img/banner.png");
        assertFalse(page.keywordReported);
        load(page, base + "api/draw?id=1");
        // Two draw loads lead to a single reward, so a draw is reported only once.
        load(page, base + "api/draw?id=2");
        waitForAnswer(page);
        assertEquals("[loaded, reward open-9 120.0]", heard.toString());
        assertTrue(page.taskCompleted);
        // The count shows draws done over draws needed.
        assertEquals("Draws 1/1", page.countText.getText().toString());
        // After 900 ms, closing a page whose task is done finishes it directly.
        run(900);
        page.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void unfinishedTaskWatchesForTheNextDrawAndAsksToStay() throws Exception {
        SpeechVoiceIntroduceWebViewActivity page = open("lottery-more", SpeechVoiceIntroduceWebViewActivity.class);
        // For this slot one draw is not enough, so nothing is reported or rewarded.
        load(page, System.getProperty("speech.api.url") + "api/draw");
        waitForAnswer(page);
        assertFalse(page.keywordReported);
        assertEquals("[loaded]", heard.toString());
        run(900);
        page.findViewById(R.id.xlx_voice_iv_close).performClick();
        QuitRetainDialog dialog = (QuitRetainDialog) ShadowDialog.getLatestDialog();
        // Closing with draws still owed shows the retain dialog with 2 draws left, and the page
        // stays open.
        assertTrue(dialog.tipsView.getText().toString().contains(" 2 次"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void changeGestureAndStrategy() throws Exception {
        SpeechVoiceIntroduceWebViewActivity page = open("lottery-more", SpeechVoiceIntroduceWebViewActivity.class);
        String base = System.getProperty("speech.api.url");
        run(900);
        page.findViewById(R.id.xlx_voice_tv_change).performClick();
        // Change switches to lottery/2. After another 2.2 seconds the gesture hint is visible, and
        // a second change goes back to lottery/1.
        assertEquals(base + "lottery/2", shadowOf(page.webView).getLastLoadedUrl());
        run(2200);
        assertEquals(View.VISIBLE, page.gestureView.getVisibility());
        page.findViewById(R.id.xlx_voice_tv_change).performClick();
        assertEquals(base + "lottery/1", shadowOf(page.webView).getLastLoadedUrl());
        page.findViewById(R.id.xlx_voice_tv_strategy).performClick();
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals(InteractiveStrategyVideoActivity.class.getName(), video.getComponent().getClassName());
        // The video intent carries the video URL and the 3 draws that the task needs.
        assertEquals(base + "video/how.mp4", video.getStringExtra("VIDEO_URL"));
        assertEquals(3, video.getIntExtra("EXTRA_NEED_TIMES", 0));
    }
}
