/*
 * Tracks one inline video ad on top of DetailAdTracker, which supplies performClick, reportClick,
 * adId and autoPlay. Each clickable part maps to its own LinkType, and every click opens through
 * the same "addetailurl" action. Play events all go through reportPlay, which sends one statistics
 * event with the player position. The constructor passes isNovelDetail, the ad and adPosId up to
 * the tracker and keeps its own copies with the tags and labels.
 */
package app.novel.sdk.ad.inner.video.player.session;

import java.util.List;

import ad.novel.video.tracker.DetailAdTracker;
import app.novel.sdk.reader.ui.support.AppUtils;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import ixvetro.core.novel.common.model.AdInfo2;
import ixvetro.core.novel.util.NovelUtils;
import reader.core.module.ad.constants.type.LinkType;

/**
 * One bound inline video ad: its clicks open the ad's landing page and are reported as the detail
 * tracker's; its play events and its one exposure are reported.
 */
public class AdSession extends DetailAdTracker {
    public final boolean isNovelDetail;
    public final boolean tail;
    public final String adPosId;
    public final List<String> tags;
    public final List<String> labels;
    /**
     * Not changed by the code here.
     */
    public boolean exposed;
    public long exposureStartTime;

    public AdSession(boolean isNovelDetail, boolean tail, AdInfo2 ad, String adPosId, List<String> tags, List<String> labels) {
        super(isNovelDetail, ad, adPosId);
        this.isNovelDetail = isNovelDetail;
        this.tail = tail;
        this.adPosId = adPosId;
        this.tags = tags;
        this.labels = labels;
    }

    public void onRootClick() {
        // The root area reports as HOT_AREA, the cover as VIDEO and the content as BUTTON; all
        // three open the same action.
        performClick("addetailurl", LinkType.HOT_AREA);
    }

    public void onCoverClick() {
        performClick("addetailurl", LinkType.VIDEO);
    }

    public void onContentClick() {
        performClick("addetailurl", LinkType.BUTTON);
    }

    /** The ad sign: reported, nothing opened. */
    public void onSignClick() {
        reportClick("adsign");
    }

    /** The download button's state changed. */
    public void onDownloadClick() {
        // Uses position 0: a download event carries no playback time.
        reportPlay("download", 0);
    }

    /** Played again after a bind or a stop: the exposure starts now. */
    public void onReplay() {
        // Only the first replay sets the start time; later replays keep it until something sets it
        // back to 0.
        if (exposureStartTime == 0) {
            exposureStartTime = System.currentTimeMillis();
        }
        reportPlay("replay", 0);
    }

    public void onPlaying(NovelAdHvPlayer player) {
        // The position comes from the player at the moment of the event, so pause and complete
        // report how far the video got.
        reportPlay("play", player.getPosition());
    }

    public void onPaused(NovelAdHvPlayer player) {
        reportPlay("pause", player.getPosition());
    }

    public void onComplete(NovelAdHvPlayer player) {
        reportPlay("complete", player.getPosition());
    }

    /**
     * Final, so every subclass reports in the same format. The stat tag and template code both
     * derive from autoPlay, and the category is mapped from adId.
     */
    public final void reportPlay(String type, int positionMs) {
        AppUtils.reportAdEvent(NovelUtils.getStatTag(autoPlay), type, "afd", NovelUtils.getTemplateCode(autoPlay, false),
                String.valueOf(positionMs), adId, NovelUtils.mapAdStyleToCategory(adId));
    }
}
