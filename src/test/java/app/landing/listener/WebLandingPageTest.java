/*
 * Follows a download from the web landing page of the "web-slot" ad. After the page settles, its
 * open button must show the web layout. A download is then fired through the WebView's download
 * listener and awaited at the path the page is expected to save to. The test checks the script
 * result and the install intent, the view intent for a second request of the same file, and the
 * install script sent after a package-added broadcast.
 */
package app.landing.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.speech.ui.HashUtils;

@RunWith(RobolectricTestRunner.class)
public class WebLandingPageTest extends VoicePageOpener {

    @Test
    public void webDownloadReachesTheScriptThenInstallsAndTellsTheInstall() throws Exception {
        SpeechWebLocationActivity page = open("web-slot", SpeechWebLocationActivity.class);
        run(900);
        page.findViewById(com.meltara.speech.voicereadsdk.R.id.xlx_voice_tv_open).performClick();
        assertEquals(View.VISIBLE, page.webLayout.getVisibility());
        String url = System.getProperty("speech.api.url") + "files/web-shop.apk";
        // The expected file is the downloads folder, plus HashUtils.digest of the URL, plus
        // ".apk", so one URL always maps to one file.
        String savePath = page.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + HashUtils.digest(url) + ".apk";
        shadowOf(page.webView).getDownloadListener().onDownloadStart(url, "", "", "application/vnd.android.package-archive", 0);
        assertTrue(page.downloadStarted);
        // Polls up to 100 rounds of run(100) until the page's downloader reports the file at
        // savePath.
        for (int i = 0; i < 100 && !page.downloader.isDownloaded(savePath); i++) {
            run(100);
        }
        assertEquals("javascript:download_result({\"appName\":\"Web shop\",\"packageName\":\"com.example.webshop\",\"progress\":\"100\",\"finished\":true})",
                shadowOf(page.webView).getLastEvaluatedJavascript());
        assertEquals(View.VISIBLE, page.landingView.getVisibility());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The install intent must carry the file's content URI under the authority formed from the
        // package name and ".sjmdsp.fileprovider".
        assertEquals(FileProvider.getUriForFile(page, page.getPackageName() + ".sjmdsp.fileprovider", new File(savePath)), install.getData());

        // A second request for the same URL, with the file already on disk, leads straight to an
        // ACTION_VIEW intent started from the page.
        shadowOf(page.webView).getDownloadListener().onDownloadStart(url, "", "", "application/vnd.android.package-archive", 0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
        // The broadcast names the package reported in download_result, and run(100) gives the page
        // time to handle it before the script is read.
        page.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.webshop")));
        run(100);
        assertEquals("javascript:install_result(\"com.example.webshop\")", shadowOf(page.webView).getLastEvaluatedJavascript());
    }
}
