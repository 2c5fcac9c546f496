/*
 * Drives the browse web page opened through VoicePageOpener's open, with run(ms) moving time
 * forward. loadStatus stays 0 until the browse check answers, and the tests read 3 for a passed
 * check and 2 for a failed one. Listener callbacks collect in heard. Closing after the reward
 * leaves at once. Closing before it shows a QuitRetainDialog and pauses the countdown and progress
 * until the dialog is dismissed.
 */
package app.landing.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.meltara.speech.dialog.QuitRetainDialog;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowsePageTest extends VoicePageOpener {

    SpeechVoiceBrowseWebViewActivity open(String slot) throws InterruptedException {
        return open(slot, SpeechVoiceBrowseWebViewActivity.class);
    }

    static void waitFor(SpeechVoiceBrowseWebViewActivity page) throws InterruptedException {
        // Polls in 100 ms steps, up to 100 times (10 seconds in all), and stops as soon as
        // loadStatus leaves 0.
        for (int i = 0; i < 100 && page.loadStatus == 0; i++) {
            run(100);
        }
    }

    @Test
    public void browsedSecondsAreCheckedAndRewardedThenQuitLeavesAtOnce() throws Exception {
        SpeechVoiceBrowseWebViewActivity page = open("browse-slot");
        run(500);
        // After half a second the countdown still asks for 3 more seconds.
        assertEquals("Browse 3s more for your reward", page.countdownText.getText().toString());
        waitFor(page);
        // The reward carries the slot's id and amount, and after it the retry view stays hidden.
        assertEquals("[loaded, reward open-5 150.0]", heard.toString());
        assertEquals(3, page.loadStatus);
        assertEquals(View.GONE, page.retryView.getVisibility());
        // Once the reward is given, close finishes the page with no dialog.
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
        // Setting the status back to 0 makes waitFor wait for the retry's answer instead of
        // returning at once.
        page.loadStatus = 0;
        page.retryView.performClick();
        waitFor(page);
        assertEquals(2, page.loadStatus);
        // The retry fails again, so only the original "loaded" is heard.
        assertEquals("[loaded]", heard.toString());
    }

    @Test
    public void quitBeforeTheRewardAsksToStayAndPausesUntilDismissed() throws Exception {
        SpeechVoiceBrowseWebViewActivity page = open("browse-slot");
        // Closing after 1.1 seconds, before the reward, opens the dialog with 2 seconds left in
        // its button and tips text.
        run(1100);
        page.findViewById(R.id.xlx_voice_iv_close).performClick();
        QuitRetainDialog dialog = (QuitRetainDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("继续浏览2秒", dialog.continueButton.getText().toString());
        assertTrue(dialog.tipsView.getText().toString().contains(" 2 秒"));
        assertTrue(page.countdownPaused && page.progressPaused);
        // While the dialog is open, time passes without any check, so loadStatus stays 0.
        run(3000);
        assertEquals(0, page.loadStatus);
        dialog.continueButton.performClick();
        // Continuing dismisses the dialog, and idling runs the resume work that clears both paused
        // flags.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.countdownPaused || page.progressPaused);
        waitFor(page);
        assertEquals(3, page.loadStatus);
        assertFalse(page.isFinishing());
    }
}
