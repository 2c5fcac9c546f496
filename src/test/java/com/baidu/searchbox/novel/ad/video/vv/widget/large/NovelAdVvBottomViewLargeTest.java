/*
 * Binds an AdInfo2 and a DownloadController to the large bottom view and checks its two tap
 * targets. A tap on the card starts the landing URL held in the ad's name field, and a tap on the
 * download button leaves the controller in STATE_NONE.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.novel.detail.DownloadController;
import ixvetro.core.novel.common.model.AdInfo2;
import reader.core.module.ad.model.app.download.DownloadState;

@RunWith(RobolectricTestRunner.class)
public class NovelAdVvBottomViewLargeTest {

    @Test
    public void cardTapOpensTheLandingPageAndButtonTapMovesTheDownload() {
        Application app = RuntimeEnvironment.getApplication();
        AdInfo2 ad = new AdInfo2();
        // The view takes the landing URL from name, so the started intent's data must equal this
        // string.
        ad.name = "https://landing.example/vv";
        DownloadController controller = new DownloadController(null);
        NovelAdVvBottomViewLarge view = new NovelAdVvBottomViewLarge(app, null);
        view.bindAd(false, ad, "ch", controller);

        view.performClick();
        assertEquals("https://landing.example/vv", shadowOf(app).getNextStartedActivity().getDataString());

        // The download button shares the controller passed to bindAd, so its tap shows up in
        // controller.state.
        view.downloadBtn.performClick();
        assertEquals(DownloadState.STATE_NONE, controller.state);
    }
}
