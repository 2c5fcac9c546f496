/*
 * Walks the upload-picture task page. Two voice guides each gate the next step, the second step's
 * button opens a content picker, and the picked screenshot is sent for verification, which rewards
 * the ad. Both clips are registered with the shadow media player at 1000 ms, so the steps advance
 * on looper time.
 */
package app.landing.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import speechapi.SpeechApiServer;

@RunWith(RobolectricTestRunner.class)
public class UploadPicturePageTest extends VoicePageOpener {

    @Test
    public void bothGuidesThenAVerifiedScreenshotRewards() throws Exception {
        for (String step : new String[] {"step-one", "step-two"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("speech.api.url") + "voice/" + step + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        SpeechVoiceUploadPictureActivity page = open("upload-slot", SpeechVoiceUploadPictureActivity.class);
        assertEquals("Sign up in the app, then take a screenshot", page.guideTextView.getText().toString());
        assertFalse(page.stepTwoButton.isEnabled());
        // 1600 ms outlasts the first 1000 ms clip, so step two shows, but its button stays
        // disabled while the second clip plays.
        run(1500);
        assertEquals("Now upload the screenshot", page.guideTextView.getText().toString());
        assertEquals(View.VISIBLE, page.stepTwoLayout.getVisibility());
        assertEquals(View.INVISIBLE, page.stepOneLayout.getVisibility());
        assertFalse(page.stepTwoButton.isEnabled());
        // Another 1600 ms ends the second clip and enables the button.
        run(1500);
        assertTrue(page.stepTwoButton.isEnabled());

        page.stepTwoButton.performClick();
        // The picker is started for a result. The test returns that result by hand with a
        // temporary png holding three bytes.
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File screenshot = File.createTempFile("screenshot", ".png");
        Files.write(screenshot.toPath(), new byte[] {1, 2, 3});
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(screenshot)));
        for (int i = 0; i < 100 && page.verifyResult == null; i++) {
            run(100);
        }
        assertEquals("Screenshot verified", page.guideTextView.getText().toString());
        assertEquals("[loaded, reward open-28 200.0]", heard.toString());
        // The success-check request must carry the picked file's content in the screenshot
        // parameter, with the value AQID that the test expects for the bytes written above.
        assertTrue(SpeechApiServer.received.stream().anyMatch(r -> r.startsWith("/v1/ad/task-success-check") && r.contains("screenshot=AQID")));
    }
}
