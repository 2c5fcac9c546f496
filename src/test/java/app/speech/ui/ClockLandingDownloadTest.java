/*
 * Drives the clock landing page through one download: it waits for the page's result, records
 * every text the download button shows, clicks the button and waits for the downloader to finish.
 * It then checks the outcome from outside the page: the requests SpeechApiServer recorded, the
 * hash of the downloaded file and the install activity that was started.
 */
package app.speech.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.landing.listener.VoicePageOpener;
import speechapi.SpeechApiServer;

@RunWith(RobolectricTestRunner.class)
public class ClockLandingDownloadTest extends VoicePageOpener {

    @Test
    public void clockPageButtonShowsTheDownloadWhoseEndIsReportedThenInstalled() throws Exception {
        SpeechVoiceClockLandingActivity page = open("clock-download-slot", SpeechVoiceClockLandingActivity.class);
        // Waits for overPageResult through at most 100 rounds of run(100), stopping early once it
        // is set; the button is not touched before then.
        for (int i = 0; i < 100 && page.overPageResult == null; i++) {
            run(100);
        }
        List<String> shown = new ArrayList<>();
        // The watcher is attached only after loading, so the list holds just the texts set from
        // the click onward.
        page.downloadButton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        page.downloadButton.performClick();
        assertTrue(page.downloader.isDownloading());
        // The wait below depends on isDownloading, so the assert above checks that the click
        // starts the download at once.
        for (int i = 0; i < 100 && page.downloader.isDownloading(); i++) {
            run(100);
        }
        // One more run(300) after isDownloading turns false lets the work that follows the end of
        // the download finish before the checks read its results.
        run(300);
        assertTrue(page.downloader.isDownloaded());
        // Exactly two texts are expected, so any intermediate percentage would fail the test.
        assertEquals("[100%, Download now]", shown.toString());
        // The message lists every recorded request when none matches.
        assertTrue(SpeechApiServer.received.toString(), SpeechApiServer.received.stream().anyMatch(r -> r.startsWith("/v1/ad/notify-download-end")
                && r.contains("adId=ad-14d") && r.contains("logId=log-14d") && r.contains("tagId=popup-tag") && r.contains("packageName=com.example.popupshop")));
        assertTrue(SpeechApiServer.received.stream().anyMatch(r -> r.startsWith("/v1/behavior/event-report") && r.contains("download_complete_monitor")
                && r.contains("com.example.popupshop")));
        assertEquals(FileHashUtils.getFileHash(page.downloader.apkFile), page.downloader.fileMd5);
        // The installer is the next activity the application started.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
