/*
 * Exercises the pop-up landing pages the SDK opens for download ads: the white, fuzzy and clock
 * pages, the clock pop-up window, the app-info and permission pages, and the install offer on
 * restart. Most tests poll until the page's over-page or advert data arrives and give it 1000 ms
 * before tapping. They then follow the download through the page's download flags, the button text
 * and the server's request log. Downloads finish off the main looper, so loops poll the flags and
 * a last run(100) lets the page update its views.
 */
package app.landing.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import android.content.Intent;
import android.widget.ViewFlipper;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoStyle2Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockPopupWindowLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.test.platform.app.InstrumentationRegistry;

import java.nio.file.Files;

import speechapi.SpeechApiServer;

@RunWith(RobolectricTestRunner.class)
public class PopupLandingTest extends VoicePageOpener {

    @Test
    public void overPageShowsTheAppAndTheButtonDownloadsIt() throws Exception {
        SpeechVoicePopupWhiteLandingActivity page = open("popup-slot", SpeechVoicePopupWhiteLandingActivity.class);
        // Polls until the over-page request has answered; its data then fills the app name and the
        // button text.
        for (int i = 0; i < 100 && page.overPageResult == null; i++) {
            run(100);
        }
        assertEquals("Shop", page.appNameText.getText().toString());
        assertEquals("Download now", page.downloadButton.getText().toString());
        // The starting intent from the SDK already carries the over-page data under
        // over_page_data.
        assertNotNull(page.getIntent().getParcelableExtra("over_page_data"));
        run(900);
        page.downloadButton.performClick();
        // The tap starts the download at once, and the loop then waits for it to stop.
        assertTrue(page.landingAdDetail.isDownloading());
        for (int i = 0; i < 100 && page.landingAdDetail.isDownloading(); i++) {
            run(100);
        }
        // The server saw the apk request, and for this slot the page still reports isDownloaded as
        // false.
        assertTrue(SpeechApiServer.received.stream().anyMatch(r -> r.startsWith("/files/shop.apk")));
        assertFalse(page.landingAdDetail.isDownloaded());
    }

    @Test
    public void fuzzyPageButtonDownloadsTheOverPagesAppAndTellsTheDownload() throws Exception {
        SpeechVoicePopupFuzzyLandingActivity page = open("fuzzy-slot", SpeechVoicePopupFuzzyLandingActivity.class);
        for (int i = 0; i < 100 && page.advertInfo == null; i++) {
            run(100);
        }
        assertEquals("Download now", page.downloadButton.getText().toString());
        run(900);
        page.downloadButton.performClick();
        assertTrue(page.jumpAction.isDownloading());
        // Polls for isDownloaded, then one more run(100) lets the view change post. By then the
        // button animation is cleared and the text reads Install now.
        for (int i = 0; i < 100 && !page.jumpAction.isDownloaded(); i++) {
            run(100);
        }
        run(100);
        assertEquals(null, page.buttonAnimation);
        assertEquals("Install now", page.downloadButton.getText().toString());
    }

    @Test
    public void clockPageShowsTheCloseWhenTheClockRunsOut() throws Exception {
        SpeechVoiceClockLandingActivity page = open("clock-slot", SpeechVoiceClockLandingActivity.class);
        for (int i = 0; i < 100 && page.overPageResult == null; i++) {
            run(100);
        }
        assertEquals("Shop", page.appNameText.getText().toString());
        assertNotNull(page.getIntent().getParcelableExtra("data"));
        // The close view starts hidden and shows after run(5000), which is 5100 ms of looper time
        // from 51 idles.
        assertEquals(View.INVISIBLE, page.closeView.getVisibility());
        run(5000);
        assertEquals(View.VISIBLE, page.closeView.getVisibility());
    }

    @Test
    public void clockWindowClosesTheAdOnceItsClockRunsOut() throws Exception {
        SpeechVoiceClockPopupWindowLandingActivity window = open("clock-window-slot", SpeechVoiceClockPopupWindowLandingActivity.class);
        for (int i = 0; i < 100 && window.overPageResult == null; i++) {
            run(100);
        }
        assertEquals("Download now", window.downloadButton.getText().toString());
        // Once the window's clock has run out, tapping close ends the ad, so onAdClose is heard.
        run(5000);
        window.closeView.performClick();
        assertTrue(heard.toString(), heard.contains("close"));
    }

    @Test
    public void appInfoPageShowsPermissionsAndItsGuideCloseGoesToTheDownloadPage() throws Exception {
        SpeechVoicePopupWhiteLandingActivity page = open("app-info-slot", SpeechVoicePopupWhiteLandingActivity.class);
        for (int i = 0; i < 100 && page.overPageResult == null; i++) {
            run(100);
        }
        run(900);
        // For this slot the download button opens the app-info page instead of downloading.
        page.downloadButton.performClick();
        Intent info = shadowOf(page).getNextStartedActivity();
        assertEquals(SpeechVoiceAppInfoStyle2Activity.class.getName(), info.getComponent().getClassName());
        SpeechVoiceAppInfoStyle2Activity appInfo = Robolectric.buildActivity(SpeechVoiceAppInfoStyle2Activity.class, info).setup().get();
        // pagerController.pages is the flipper whose displayed child marks the app-info step: 0
        // before the guide close, 1 after it.
        ViewFlipper pages = appInfo.pagerController.pages;
        assertEquals(0, pages.getDisplayedChild());
        appInfo.findViewById(com.meltara.speech.voicereadsdk.R.id.xlx_voice_tv_permissions).performClick();
        // The permission page is built from the intent the permissions tap started.
        SpeechVoiceAppPermissionActivity permissions =
                Robolectric.buildActivity(SpeechVoiceAppPermissionActivity.class, shadowOf(appInfo).getNextStartedActivity()).setup().get();
        assertEquals("Storage\nCamera", permissions.permissionsText.getText().toString());
        run(900);
        // Back finishes the permission page, while app info stays open for the guide-close tap.
        permissions.findViewById(com.meltara.speech.voicereadsdk.R.id.xlx_voice_iv_back).performClick();
        assertTrue(permissions.isFinishing());
        appInfo.findViewById(com.meltara.speech.voicereadsdk.R.id.xlx_voice_tv_guide_close).performClick();
        assertEquals(1, pages.getDisplayedChild());
        assertEquals(View.INVISIBLE, appInfo.guideView.getVisibility());
        assertTrue(appInfo.isFinishing());
    }

    @Test
    public void backWithTheAppDownloadedButNotInstalledOffersToInstallIt() throws Exception {
        SpeechVoicePopupWhiteLandingActivity page = open("retry-slot", SpeechVoicePopupWhiteLandingActivity.class);
        // A restart with no apk file on disk leaves retryInstallResult null after 400 ms.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(page);
        run(300);
        assertEquals(null, page.retryInstallResult);
        // Writes a one-byte file where the page looks for its apk, creating the directory first.
        // The next restart then offers installation.
        page.landingAdDetail.apkFile.getParentFile().mkdirs();
        Files.write(page.landingAdDetail.apkFile.toPath(), new byte[] {1});
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(page);
        for (int i = 0; i < 100 && page.retryInstallResult == null; i++) {
            run(100);
        }
        assertEquals("The app is ready, install it now", page.introduceText.getText().toString());
        assertEquals("Install", page.downloadButton.getText().toString());
    }

    @Test
    public void whitePageButtonTellsTheDownloadAndTheInstall() throws Exception {
        SpeechVoicePopupWhiteLandingActivity page = open("popup-download-slot", SpeechVoicePopupWhiteLandingActivity.class);
        for (int i = 0; i < 100 && page.overPageResult == null; i++) {
            run(100);
        }
        run(900);
        page.downloadButton.performClick();
        for (int i = 0; i < 100 && !page.landingAdDetail.isDownloaded(); i++) {
            run(100);
        }
        run(100);
        assertEquals("Install now", page.downloadTextView.getText().toString());
        page.downloadTextView.setText("");
        // The text is cleared first, so the check proves the package-added broadcast for
        // com.example.downloadshop wrote it again. run(100) lets the broadcast be delivered on the
        // main looper.
        page.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.downloadshop")));
        run(100);
        assertEquals("Install now", page.downloadTextView.getText().toString());
    }
}
