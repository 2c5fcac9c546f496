/*
 * Plays one ad video at a time in an ad view. bind stops and releases any earlier player, records
 * the new ad in static fields shared by all instances, and starts a new player.
 */
package s.c.d.m.l.c.a;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.ad.video.vv.NovelAdVvPlayer;

import app.novel.sdk.ad.config.remote.model.AdConfig;
import app.novel.sdk.ad.inner.video.player.session.AdSession;
import ixvetro.core.novel.common.model.AdInfo2;
import sdk.novel.core.media.video.model.VideoEntry;

/** The reader ad slot's vertical-video ad: binds the ad to the slot's view and plays its video there. */
public class NovelAdVvController {
    public static NovelAdVvPlayer vvPlayer;
    public static AdInfo2 adInfo;
    public static AdSession adSession;
    public static View coverView;

    public final boolean isNovelDetail;

    public NovelAdVvController(boolean isNovelDetail) {
        this.isNovelDetail = isNovelDetail;
    }

    public synchronized void bind(AdInfo2 ad, View adView, String sourceUrl, AdConfig adConfig) {
        // A null ad or view returns early and leaves any current player running.
        if (adView == null || ad == null) {
            return;
        }
        // The player is static, so a bind from any instance replaces a video that another instance
        // started.
        if (vvPlayer != null) {
            vvPlayer.stop();
            vvPlayer.release();
            vvPlayer = null;
        }
        adSession = new AdSession(isNovelDetail, false, ad, sourceUrl, null, null);
        adInfo = ad;
        View container = adView.findViewWithTag("ad_view_container");
        coverView = container;
        vvPlayer = new NovelAdVvPlayer(adView.getContext());
        // Plays inside the view tagged ad_view_container when that view is a ViewGroup; coverView
        // keeps the tagged view even when it is null.
        vvPlayer.attachToContainer((ViewGroup) (container instanceof ViewGroup ? container : adView));
        vvPlayer.setDataSource(new VideoEntry(ad.videoUrl, 0));
        vvPlayer.play();
    }
}
