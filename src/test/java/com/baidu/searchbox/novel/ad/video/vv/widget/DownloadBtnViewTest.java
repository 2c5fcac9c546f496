/*
 * Covers the bottom download button. setDownloadMode ties the button to a DownloadController, and
 * the controller's postState reaches the view only after the main looper runs, so post idles the
 * looper before any assert. Each state maps to its own label; the progress bar shows only while
 * downloading and the icon otherwise. A tap must move the controller's state before the listener
 * hears it. The card keeps its active colour through theme changes while a download is pending or
 * the click lock is set.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.novel.detail.DownloadController;
import reader.core.module.ad.model.app.download.DownloadState;

@RunWith(RobolectricTestRunner.class)
public class DownloadBtnViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the solid colour of rootLayout's GradientDrawable; the other button test reads
     * cardLayout instead.
     */
    private static int cardColor(NovelAdVvBottomDownloadBtnView view) {
        return ((GradientDrawable) view.rootLayout.getBackground()).getColor().getDefaultColor();
    }

    /**
     * postState on its own is not yet visible in the view; the idle delivers it before the caller
     * asserts.
     */
    private static void post(DownloadController controller, DownloadState state, int progress) {
        controller.postState(state, progress);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachDownloadStateShowsItsWordIconAndProgress() {
        NovelAdVvBottomDownloadBtnView view = new NovelAdVvBottomDownloadBtnView(app, null);
        DownloadController controller = new DownloadController(null);
        view.setDownloadMode(controller);

        // Progress 40 is copied straight to the bar. On pause at 50 the bar hides and the icon
        // returns, so the pause assertions do not check the progress value.
        post(controller, DownloadState.STATE_DOWNLOADING, 40);
        assertEquals("正在下载", view.descView.getText().toString());
        assertEquals(View.VISIBLE, view.progressBar.getVisibility());
        assertEquals(40, view.progressBar.progress);
        assertEquals(View.GONE, view.iconView.getVisibility());

        post(controller, DownloadState.STATE_PAUSE, 50);
        assertEquals("继续下载", view.descView.getText().toString());
        assertEquals(View.GONE, view.progressBar.getVisibility());
        assertEquals(View.VISIBLE, view.iconView.getVisibility());

        post(controller, DownloadState.STATE_DOWNLOAD_SUCCESS, 100);
        assertEquals("立即安装", view.descView.getText().toString());
        post(controller, DownloadState.STATE_OPEN_APK, 100);
        assertEquals("立即打开", view.descView.getText().toString());
        post(controller, DownloadState.STATE_FAILED, 0);
        assertEquals("重新下载", view.descView.getText().toString());
        // Calling onStateChanged directly needs no looper idle. A null state falls back to the
        // initial download label.
        view.onStateChanged(null, 0);
        assertEquals("立即下载", view.descView.getText().toString());
    }

    @Test
    public void aTapUpdatesTheControllerBeforeTheListenerHearsIt() {
        NovelAdVvBottomDownloadBtnView view = new NovelAdVvBottomDownloadBtnView(app, null);
        DownloadController controller = new DownloadController(null);
        List<DownloadState> seen = new ArrayList<>();
        view.setDownloadMode(controller);
        // The listener records the controller's state at the moment it runs. Starting from null,
        // the list ends up holding STATE_NONE, which shows that the click handler set the state
        // before calling the listener.
        view.setListener(() -> seen.add(controller.state));
        controller.state = null;
        view.performClick();
        assertEquals(List.of(DownloadState.STATE_NONE), seen);
    }

    @Test
    public void pendingDownloadKeepsTheActiveStyleAndTheFadeLocksIt() {
        NovelAdVvBottomDownloadBtnView view = new NovelAdVvBottomDownloadBtnView(app, null);
        assertEquals(0x33ffffff, cardColor(view));

        // Being pending, with the click lock also set, keeps the active colour through a theme
        // change.
        view.markPending();
        view.clickLocked = true;
        view.onThemeChanged();
        assertEquals(0xffff5519, cardColor(view));

        // resetStyle clears the pending flag. The fade started next sets clickLocked once 1100 ms
        // of looper time have passed, and the lock alone keeps the active colour. Clearing it
        // makes the next theme change return the idle colour.
        view.resetStyle();
        assertFalse(view.downloadPending);
        view.startDownloadAnimation();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue(view.clickLocked);
        view.onThemeChanged();
        assertEquals(0xffff5519, cardColor(view));

        view.clickLocked = false;
        view.onThemeChanged();
        assertEquals(0x33ffffff, cardColor(view));
    }
}
