/*
 * Covers the single-entry reward page. A voice prompt plays and a reward amount counts up, and
 * only then does the register button open the sign-up web page and earn the reward. Without page
 * info, the button works at once.
 */
package app.landing.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MultipleRewardEnterTest extends VoicePageOpener {

    @Test
    public void voiceThenCountUpThenRegisterOpensThePageAndRewards() throws Exception {
        // Gives the shadow media player a 2000 ms clip at the prompt's address, so playback can
        // prepare and complete on looper time. speech.api.url holds the server's base address.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("speech.api.url") + "voice/enter.mp3"),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        SpeechVoiceMultipleRewardSingleEnterActivity page = open("reward-slot", SpeechVoiceMultipleRewardSingleEnterActivity.class);
        for (int i = 0; i < 100 && page.pageInfo == null; i++) {
            run(100);
        }
        assertEquals("Sign up for more coins", page.enterTipView.getText().toString());
        page.registerButtonText.performClick();
        // Tapped before the voice and the count-up end, the button starts nothing.
        assertNull(shadowOf(page).getNextStartedActivity());
        // 3600 ms of looper time outlasts the 2000 ms clip and the count-up after it.
        run(3500);
        assertEquals(View.VISIBLE, page.rewardLayout.getVisibility());
        assertEquals("50", page.rewardAmountText.getText().toString());
        assertEquals("去注册 领50金币", page.registerButtonText.getText().toString());
        page.registerButtonText.performClick();
        Intent landing = shadowOf(page).getNextStartedActivity();
        assertEquals(SpeechWebViewActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(System.getProperty("speech.api.url") + "signup", landing.getStringExtra("url"));
        // The reward arrives asynchronously after the tap. heard has no "show" entry because the
        // opener ignores onAdShow.
        for (int i = 0; i < 100 && heard.size() < 2; i++) {
            run(100);
        }
        assertEquals("[loaded, reward open-7 50.0]", heard.toString());
    }

    @Test
    public void withoutThePageInfoTheUserMayRegisterAtOnce() throws Exception {
        SpeechVoiceMultipleRewardSingleEnterActivity page = open("reward-quiet", SpeechVoiceMultipleRewardSingleEnterActivity.class);
        // Slot reward-quiet carries no page info. The test waits for canProceed, and the reward
        // layout stays hidden.
        for (int i = 0; i < 100 && !page.canProceed; i++) {
            run(100);
        }
        assertEquals(View.INVISIBLE, page.rewardLayout.getVisibility());
        page.registerButtonText.performClick();
        assertNotNull(shadowOf(page).getNextStartedActivity());
    }
}
