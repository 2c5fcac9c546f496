/*
 * Per-ad lifecycle flags (showing, exposed, destroyed) that decide which video to pause, resume or
 * stop, using ChapterVideo and AdPlayerManager's inline player for a chapter ad and BannerVideo
 * otherwise. Once destroyed, onShow and onResume do nothing, so a destroyed ad cannot restart its
 * video.
 */
package novel.core.lib.reader.banner;

import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import ad.novel.inner.player.AdPlayerManager;
import app.novel.ad.reader.AdImpressionReporter;
import novel.core.lib.module.ad.video.banner.BannerVideo;
import novel.core.lib.module.ad.video.chapter.ChapterVideo;

/**
 * The life of one ad the reader draws on its page (the banner's, or the chapter tail's): shown (its first show
 * counts an exposure), hidden, resumed and destroyed, with the video of its kind paused and resumed to match (the
 * chapter tail's also the inline player its ad plays in, AdPlayerManager's).
 */
public class CpcAdsManager {
    /** True for the chapter tail's ad (its video is ChapterVideo's), false for the banner's (BannerVideo's). */
    public final boolean chapter;
    public boolean showing;
    public boolean exposed;
    public boolean destroyed;

    public CpcAdsManager(boolean chapter) {
        this.chapter = chapter;
    }

    public void onShow() {
        if (destroyed) {
            return;
        }
        showing = true;
        // Exposure is reported once per manager: show, hide, show reports one exposure, while
        // resumeVideo runs on every show.
        if (!exposed) {
            exposed = true;
            AdImpressionReporter.reportExposure();
        }
        resumeVideo();
    }

    public void onHide() {
        showing = false;
        if (chapter) {
            ChapterVideo.pause(false);
            AdPlayerManager.notifyPlayerEvents(true, false);
        } else {
            BannerVideo.pause(false);
        }
    }

    public void onResume() {
        // A hidden ad stays paused on a reader resume, since onHide cleared showing.
        if (!destroyed && showing) {
            resumeVideo();
        }
    }

    public void onDestroy() {
        // Set first, so any later onShow or onResume returns at once.
        destroyed = true;
        showing = false;
        if (chapter) {
            ChapterVideo.stop(false, true);
            AdPlayerManager.stopAndReset(false);
        } else {
            BannerVideo.stop(false, true);
        }
    }

    private void resumeVideo() {
        NovelBaseVideoPlayer player = chapter ? ChapterVideo.player : BannerVideo.player;
        // Only a paused player is resumed; a stopped or playing one is left as it is.
        if (player != null && player.isPaused()) {
            player.resume();
        }
        NovelAdHvPlayer inline = AdPlayerManager.player;
        // The inline player is resumed only for a chapter ad and only from STATE_PAUSED.
        if (chapter && inline != null && inline.state == NovelAdHvPlayer.STATE_PAUSED) {
            inline.i();
        }
    }
}
