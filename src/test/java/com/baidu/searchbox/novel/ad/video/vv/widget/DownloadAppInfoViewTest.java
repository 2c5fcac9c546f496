/*
 * Binds a NovelDetailInfo to the app-info card through a NovelDetailInfoBinder. The test checks
 * that the card becomes visible, that version, summary (shown as the developer) and privacy link
 * text land in their views, that the permission row stays hidden, and that text takes the NC51
 * theme colour.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.novel.detail.NovelDetailInfoBinder;
import reader.core.module.ad.model.app.detail.NovelDetailInfo;

@RunWith(RobolectricTestRunner.class)
public class DownloadAppInfoViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appInfoCardShowsTheAppDetailInTheThemeColour() {
        NovelDetailInfo info = new NovelDetailInfo();
        info.version = "版本 3.1";
        info.summary = "Example Developer";
        info.privacyLink = new NovelDetailInfo.PrivacyLink("Privacy", "https://example.org/privacy");
        NovelAdVvDownloadAppInfoView view = new NovelAdVvDownloadAppInfoView(app, null);
        // The view starts hidden so the later VISIBLE assertion proves that binding is what shows
        // it.
        view.setVisibility(View.GONE);

        view.setNovelAdDownloadViewManager(new NovelDetailInfoBinder(info, "video"));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("版本 3.1", view.versionView.getText().toString());
        assertEquals("Example Developer", view.developerView.getText().toString());
        assertEquals("Privacy", view.privacyView.getText().toString());
        // No permission data is set on info, so the permission row is expected to stay GONE.
        assertEquals(View.GONE, view.permissionView.getVisibility());
        // The colour is resolved from the application's resources, the same source the view's
        // theme colouring is expected to use.
        assertEquals(app.getColor(com.example.novelaarmerge.R.color.NC51), view.versionView.getCurrentTextColor());
    }
}
