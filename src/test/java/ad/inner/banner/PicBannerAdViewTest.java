/*
 * Robolectric tests of PicBannerAdView, the picture banner, checking where each tap is routed and
 * what its download row shows. Without a download mode every tap, the name included, is reported
 * as a banner click. With app info from a NovelDetailInfoBinder the download tag shows and the
 * sign hides; with none, the links and tag hide and the sign shows.
 */
package ad.inner.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.novel.detail.NovelDetailInfoBinder;
import app.novel.core.module.ad.banner.listener.BannerCloseListener;
import reader.core.module.ad.model.app.detail.NovelDetailInfo;

@RunWith(RobolectricTestRunner.class)
public class PicBannerAdViewTest {

    /**
     * One recorder serves as both the banner listener and the close listener, appending a word per
     * callback so the order of calls can be compared.
     */
    static class Recorder implements BannerAdView.BannerAdListener, BannerCloseListener {
        final List<String> calls = new ArrayList<>();

        @Override public void onTitleClick() { calls.add("title"); }
        @Override public void onNameClick() { calls.add("name"); }
        @Override public void onDescClick() { calls.add("desc"); }
        @Override public void onBannerClick() { calls.add("banner"); }
        @Override public void onDownloadClick() { calls.add("download"); }
        @Override public void onDownloadStateChanged() { calls.add("state"); }
        @Override public void onCloseClick() { calls.add("closeClick"); }
        @Override public void onClose() { calls.add("close"); }
    }

    @Test
    public void everyTapOfAPictureBannerWithoutDownloadGoesToTheBannerClick() {
        Recorder recorder = new Recorder();
        PicBannerAdView view = new PicBannerAdView(false);
        view.setName("Ad app").setDesc("An app").setImage("https://ad.example/p.png", false).setListener(recorder);
        // With a null download mode the button shows its detail text and the view has no close
        // icon.
        view.setDownloadMode(null);
        assertEquals("查看详情", view.downloadBtn.getText().toString());
        assertNull(view.closeIcon);

        // The name view reports banner, not name, so every tap in this mode goes to onBannerClick.
        view.nameView.performClick();
        view.bannerPic.performClick();
        assertEquals(List.of("banner", "banner"), recorder.calls);
        // The image URI given to setImage is stored on the picture view.
        assertEquals("https://ad.example/p.png", view.bannerPic.imageUri);
    }

    @Test
    public void appInfoShowsTheDownloadTagAndHidesTheSignElseHidesTheLinks() {
        NovelDetailInfo info = new NovelDetailInfo();
        info.title = "Reader App";
        info.summary = "Read books";
        info.version = "1.2";
        info.privacyLink = new NovelDetailInfo.PrivacyLink("隐私", "https://ad.example/privacy");
        info.permissionLink = new NovelDetailInfo.PermissionLink("权限", "https://ad.example/permission");
        PicBannerAdView withInfo = new PicBannerAdView(false);
        // The binder carries the app info built above, including version and both privacy and
        // permission links.
        withInfo.setNovelAdDownloadViewManager(new NovelDetailInfoBinder(info, "banner"));
        assertEquals(View.VISIBLE, withInfo.downloadIcon.getVisibility());
        assertEquals(View.GONE, withInfo.signView.getVisibility());
        // The name view takes the title from the app info.
        assertEquals("Reader App", withInfo.nameView.getText().toString());

        PicBannerAdView without = new PicBannerAdView(false);
        // A null binder hides the privacy view and the download tag and shows the sign instead.
        without.setNovelAdDownloadViewManager(null);
        assertEquals(View.GONE, without.privacyView.getVisibility());
        assertEquals(View.GONE, without.downloadIcon.getVisibility());
        assertEquals(View.VISIBLE, without.signView.getVisibility());
    }
}
