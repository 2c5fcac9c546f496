/*
 * Walks the multiple-reward pages the SDK opens: a landing page that routes through an experience
 * guide before its web page, the reserve page, and the mission-continue page with its retain
 * dialog. Results are checked on the page's views, in the heard callback log and in
 * SpeechApiServer.received, which holds the request strings the server saw. Robolectric neither
 * builds started activities nor delivers their results by itself. The tests therefore build each
 * started page from its intent and hand results back with receiveResult.
 */
package app.landing.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardExperienceGuideActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import app.popup.RewardRetainDialog;
import app.speech.ui.ActivityRouter;
import speechapi.SpeechApiServer;

@RunWith(RobolectricTestRunner.class)
public class MultipleRewardPagesTest extends VoicePageOpener {

    @Test
    public void landingClickShowsTheGuideThenOpensThePageAndRewards() throws Exception {
        SpeechVoiceMultipleRewardLandingActivity page = open("reward-landing-slot", SpeechVoiceMultipleRewardLandingActivity.class);
        // Each page gets 1000 ms of looper time before its first tap, since run(900) idles ten
        // times.
        run(900);
        page.jumpButton.performClick();
        // The jump tap starts the guide for a result rather than opening the web page directly.
        ShadowActivity.IntentForResult guideIntent = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SpeechVoiceMultipleRewardExperienceGuideActivity.class.getName(), guideIntent.intent.getComponent().getClassName());
        SpeechVoiceMultipleRewardExperienceGuideActivity guide =
                Robolectric.buildActivity(SpeechVoiceMultipleRewardExperienceGuideActivity.class, guideIntent.intent).setup().get();
        // While the guide runs for 3600 ms, the page fills in the reward amount and the guide
        // finishes itself with CALLBACK_CODE.
        run(3500);
        assertEquals("50", page.rewardText.getText().toString());
        assertTrue(guide.isFinishing());
        assertEquals(SpeechVoiceMultipleRewardExperienceGuideActivity.CALLBACK_CODE, shadowOf(guide).getResultCode());
        // Feeds the guide's result back by hand; on this result the page opens the web page.
        shadowOf(page).receiveResult(guideIntent.intent, shadowOf(guide).getResultCode(), null);
        Intent landing = shadowOf(page).getNextStartedActivity();
        assertEquals(SpeechWebViewActivity.class.getName(), landing.getComponent().getClassName());
        for (int i = 0; i < 100 && heard.size() < 2; i++) {
            run(100);
        }
        assertEquals("[loaded, reward open-16 50.0]", heard.toString());
        // The click report must reach the server with the ad's log id, log-16.
        assertTrue(SpeechApiServer.received.stream().anyMatch(r -> r.startsWith("/v1/ad/click-up") && r.contains("log-16")));
    }

    @Test
    public void guideClickClosesItOnceItHasShown() throws Exception {
        SpeechVoiceMultipleRewardLandingActivity page = open("reward-landing-slot", SpeechVoiceMultipleRewardLandingActivity.class);
        // Builds the guide directly, handing it the page's adDetail under the "data" extra.
        SpeechVoiceMultipleRewardExperienceGuideActivity guide = Robolectric.buildActivity(SpeechVoiceMultipleRewardExperienceGuideActivity.class,
                new Intent(page, SpeechVoiceMultipleRewardExperienceGuideActivity.class).putExtra("data", page.adDetail)).setup().get();
        run(900);
        // After 1000 ms on screen, a tap on the guide closes it with the same CALLBACK_CODE as the
        // timed path.
        guide.guideView.performClick();
        assertTrue(guide.isFinishing());
        assertEquals(SpeechVoiceMultipleRewardExperienceGuideActivity.CALLBACK_CODE, shadowOf(guide).getResultCode());
    }

    @Test
    public void reserveProceedsAtOnceAndReservesTheTagOnce() throws Exception {
        SpeechVoiceMultipleRewardReservedActivity page = open("reserve-slot", SpeechVoiceMultipleRewardReservedActivity.class);
        run(900);
        // Proceed opens the web page at once, while the reserve request completes in the
        // background and sets reserved.
        page.proceedButton.performClick();
        assertEquals(SpeechWebViewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        for (int i = 0; i < 100 && !page.reserved; i++) {
            run(100);
        }
        assertTrue(page.reserved);
        run(900);
        // A second proceed after the reservation sends no further reserve request, so the count
        // for reward-tag-17 stays 1.
        page.proceedButton.performClick();
        run(500);
        assertEquals(1, SpeechApiServer.received.stream().filter(r -> r.startsWith("/v1/ad/reserve") && r.contains("reward-tag-17")).count());
        // Closing reports onAdClose. The callback list is the failure message.
        page.findViewById(com.meltara.speech.voicereadsdk.R.id.xlx_voice_iv_close).performClick();
        assertTrue(heard.toString(), heard.contains("close"));
    }

    @Test
    public void missionPageContinuesAndItsQuitAsksToKeepTheReward() throws Exception {
        SpeechVoiceMultipleRewardMissionContinueActivity page = open("mission-slot", SpeechVoiceMultipleRewardMissionContinueActivity.class);
        run(900);
        // A tap on the content view continues the mission in the web page.
        page.findViewById(android.R.id.content).performClick();
        assertEquals(SpeechWebViewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        run(900);
        // Closing at this point shows RewardRetainDialog instead of leaving. Its quit button ends
        // the task.
        page.findViewById(com.meltara.speech.voicereadsdk.R.id.xlx_voice_iv_close).performClick();
        RewardRetainDialog dialog = (RewardRetainDialog) ShadowDialog.getLatestDialog();
        assertEquals("Leave and lose your coins?", dialog.tipsView.getText().toString());
        dialog.findViewById(com.meltara.speech.voicereadsdk.R.id.xlx_voice_tv_quit).performClick();
        // Quitting sends a broadcast from the application. The loop waits for it, and its first
        // action must be ActivityRouter.ACTION_SILENT_BOOT.
        for (int i = 0; i < 100 && shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty(); i++) {
            run(100);
        }
        assertEquals(ActivityRouter.ACTION_SILENT_BOOT, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        // Both the quit and the earlier continue are reported to the server with mission-tag-18.
        assertTrue(SpeechApiServer.received.stream().anyMatch(r -> r.startsWith("/v1/ad/task-quit") && r.contains("mission-tag-18")));
        assertTrue(SpeechApiServer.received.stream().anyMatch(r -> r.startsWith("/v1/ad/task-continue") && r.contains("mission-tag-18")));
    }

    @Test
    public void missionQuitBeforeTheMaxCloseLeavesAtOnce() throws Exception {
        // Slot mission-early gets the same close tap, but the page finishes at once with no retain
        // dialog.
        SpeechVoiceMultipleRewardMissionContinueActivity page = open("mission-early", SpeechVoiceMultipleRewardMissionContinueActivity.class);
        run(900);
        page.findViewById(com.meltara.speech.voicereadsdk.R.id.xlx_voice_iv_close).performClick();
        assertTrue(page.isFinishing());
    }
}
