/*
 * Drives the keep-experience reward page. Close or back shows retainDialog. Continuing opens the
 * ad's own page, and quitting finishes the page and opens the next ad with a toast. comeBack opens
 * the ad's page and then restarts the activity, which makes the page check the task and show
 * loadingDialog until the answer arrives. Depending on the slot, a done task rewards, an
 * unfinished one reports the seconds left, and an over one leaves the SDK pages.
 */
package app.landing.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meltara.speech.dialog.QuitRetainDialog;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;

@RunWith(RobolectricTestRunner.class)
public class KeepExperienceTest extends VoicePageOpener {

    @Test
    public void quitAsksToStayKeepGoesOnAndQuitThereOpensTheNextAd() throws Exception {
        SpeechVoiceMultipleRewardSingleActivity page = open("keep-slot", SpeechVoiceMultipleRewardSingleActivity.class);
        run(900);
        // Closing after 900 ms opens the retain dialog, which names the 50 coins still to earn.
        page.findViewById(R.id.xlx_voice_iv_close).performClick();
        QuitRetainDialog dialog = page.retainDialog;
        assertTrue(dialog.isShowing());
        assertEquals("Keep going to earn 50 金币", dialog.tipsView.getText().toString());
        // Continuing hides the dialog and opens the ad's page in SpeechWebViewActivity.
        dialog.continueButton.performClick();
        assertFalse(dialog.isShowing());
        Intent experience = shadowOf(page).getNextStartedActivity();
        assertEquals(SpeechWebViewActivity.class.getName(), experience.getComponent().getClassName());

        // Back opens the same retain dialog that close does.
        page.onBackPressed();
        page.retainDialog.quitButton.performClick();
        // Finishing waits for an answer that comes later, so this polls for up to 10 seconds.
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            run(100);
        }
        assertTrue(page.isFinishing());
        assertEquals("Here is your next task", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SpeechVoiceMultipleRewardSingleActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Opens the ad's page from the keep page and comes back, which checks the task. */
    private SpeechVoiceMultipleRewardSingleActivity comeBack(String slot) throws Exception {
        SpeechVoiceMultipleRewardSingleActivity page = open(slot, SpeechVoiceMultipleRewardSingleActivity.class);
        run(900);
        page.findViewById(R.id.xlx_voice_tv_download).performClick();
        // A restart stands for coming back from the ad's page, and it starts the task check.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(page);
        // Polls for up to 10 seconds while the loading dialog shows.
        for (int i = 0; i < 100 && page.loadingDialog.isShowing(); i++) {
            run(100);
        }
        return page;
    }

    @Test
    public void backFromTheAdsPageADoneTaskRewards() throws Exception {
        SpeechVoiceMultipleRewardSingleActivity page = comeBack("keep-done");
        assertEquals("Task done, coins on the way", page.tipView.getText().toString());
        // The reward arrives after the tip text, so this waits until a second event is heard.
        for (int i = 0; i < 100 && heard.size() < 2; i++) {
            run(100);
        }
        assertEquals("[loaded, reward open-21 50.0]", heard.toString());
    }

    @Test
    public void anUndoneTaskTellsTheSecondsLeft() throws Exception {
        SpeechVoiceMultipleRewardSingleActivity page = comeBack("keep-slot");
        // The unfinished task reports 20 seconds left, and the page stays open.
        assertEquals("Use it 20 more seconds to earn the reward", page.tipView.getText().toString());
        assertFalse(page.isFinishing());
    }

    @Test
    public void anOverTaskLeavesTheSdkPages() throws Exception {
        // For an over task, coming back finishes the page.
        assertTrue(comeBack("keep-over").isFinishing());
    }
}
