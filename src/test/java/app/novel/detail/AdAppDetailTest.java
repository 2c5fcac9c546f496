/*
 * Covers three pieces of the ad app detail. A binder fills plain views from a NovelDetailInfo, and
 * a static check strips invalid detail blocks from a response. A download controller reports
 * states and percentages to its listeners, or reports the app as openable when it is already
 * installed.
 */
package app.novel.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.novel.sdk.data.response.NovelResponse;
import app.novel.sdk.data.response.ResponseBlock;
import app.novel.sdk.data.response.ResponseGroup;
import app.novel.sdk.data.response.ResponseItem;
import app.novel.sdk.ui.widget.detail.request.DownloadRequest;
import reader.core.module.ad.model.app.detail.NovelDetailInfo;
import reader.core.module.ad.model.app.download.DownloadState;
import reader.core.module.download.status.DownloadStatus;

@RunWith(RobolectricTestRunner.class)
public class AdAppDetailTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void detailBindsItsViewsAndThePrivacyLinkOpensItsPage() {
        NovelDetailInfo info = new NovelDetailInfo();
        info.title = "Reader App";
        info.rating = 4.25;
        info.version = "1.2.0";
        info.privacyLink = new NovelDetailInfo.PrivacyLink("Privacy", "https://example.org/privacy");
        // Each view is bound by its own call, so a field left null, such as the summary or the
        // permission link here, hides only its own view.
        NovelDetailInfoBinder binder = new NovelDetailInfoBinder(info, "detail");
        TextView title = new TextView(app), summary = new TextView(app), number = new TextView(app);
        TextView version = new TextView(app), privacy = new TextView(app), permission = new TextView(app);
        NovelRatingStarView stars = new NovelRatingStarView(app, null);
        binder.bindTitle(title);
        binder.bindSummary(summary);
        binder.bindRating(stars, number);
        binder.bindVersion(version);
        binder.bindPrivacyLink(privacy);
        binder.bindPermissionLink(permission);

        assertEquals("Reader App", title.getText().toString());
        assertEquals(View.GONE, summary.getVisibility());
        // Rating 4.25 shows as "4.2" while the stars keep 4.25 exactly, so the text is cut to one
        // decimal without rounding the .25 up.
        assertEquals("4.2", number.getText().toString());
        assertEquals(4.25f, stars.getRate(), 0);
        assertEquals("版本 1.2.0", version.getText().toString());
        assertEquals(View.GONE, permission.getVisibility());
        assertFalse(binder.isReady());

        privacy.performClick();
        // The privacy link opens through an ACTION_VIEW started on the application, with the
        // link's URL as data.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/privacy", opened.getDataString());
    }

    @Test
    public void invalidBlocksAreRemovedAndOnlyALoneDetailBlockFailsTheResponse() {
        NovelResponse response = new NovelResponse();
        response.body = new NovelResponse.Body();
        // Two groups, each with one block holding one item with empty detail info. The second
        // group is kept in cms so that it can be added back.
        for (int i = 0; i < 2; i++) {
            ResponseItem item = new ResponseItem();
            item.detailInfo = new NovelDetailInfo();
            ResponseBlock block = new ResponseBlock();
            block.items.add(item);
            ResponseGroup group = new ResponseGroup();
            group.blocks.add(block);
            response.body.groups.add(group);
        }
        ResponseGroup cms = response.body.groups.get(1);
        // Worked case one: group 0 is titled and group 1 is not. Validation passes and drops only
        // the untitled group, leaving one.
        response.body.groups.get(0).blocks.get(0).items.get(0).detailInfo.title = "Valid";
        assertTrue(NovelDetailInfoBinder.validateResponse(response));
        assertEquals(1, response.body.groups.size());

        // Worked case two: both groups are untitled. Validation still passes but removes both,
        // leaving the list empty.
        response.body.groups.get(0).blocks.get(0).items.get(0).detailInfo.title = null;
        response.body.groups.add(cms);
        assertTrue(NovelDetailInfoBinder.validateResponse(response));
        assertTrue(response.body.groups.isEmpty());

        // Worked case three: a single untitled group on its own makes validation fail.
        response.body.groups.add(cms);
        assertFalse(NovelDetailInfoBinder.validateResponse(response));
    }

    @Test
    public void anAdAppDownloadReportsItsProgressToTheListeners() throws Exception {
        // A local 20000-byte file reached through a file URI is the download source. request.url
        // is the package name checked for installation.
        File apk = File.createTempFile("app", ".apk");
        Files.write(apk.toPath(), new byte[20000]);
        DownloadRequest request = new DownloadRequest();
        request.url = "com.example.notinstalled";
        request.downloadUrl = apk.toURI().toString();
        DownloadController controller = new DownloadController(request);
        List<String> states = new ArrayList<>();
        controller.addListener((state, progress) -> states.add(state + " " + progress));
        controller.start();
        // Polls up to 300 times, 20 ms apart, until the success state at 100 arrives. The main
        // looper is idled each time so that listener calls posted to it run.
        for (int i = 0; i < 300 && !states.contains("STATE_DOWNLOAD_SUCCESS 100"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The first report is downloading at 40 and the last is success at 100. The worker's file
        // must hold all 20000 bytes.
        assertEquals("STATE_DOWNLOADING 40", states.get(0));
        assertEquals("STATE_DOWNLOAD_SUCCESS 100", states.get(states.size() - 1));
        assertEquals(20000, controller.worker.file.length());

        // Setting state directly and then calling updateStatus is expected to carry the pause down
        // to the worker's status.
        controller.state = DownloadState.STATE_PAUSE;
        controller.updateStatus();
        assertEquals(DownloadStatus.STATUS_PAUSED, controller.worker.status);
    }

    @Test
    public void anInstalledAppOpensInsteadOfDownloading() {
        DownloadRequest request = new DownloadRequest();
        // The app's own package name counts as installed. start therefore reports only the open
        // state at 100, and the worker keeps its initial status.
        request.url = app.getPackageName();
        DownloadController controller = new DownloadController(request);
        List<String> states = new ArrayList<>();
        controller.addListener((state, progress) -> states.add(state + " " + progress));
        controller.start();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("STATE_OPEN_APK 100"), states);
        assertEquals(DownloadStatus.STATUS_NONE, controller.worker.status);
    }
}
