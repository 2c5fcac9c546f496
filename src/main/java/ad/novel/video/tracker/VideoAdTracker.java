/*
 * Tracker for a video ad. onShow reports the impression, and pause and completion events from a
 * NovelBaseVideoPlayer are reported as NOVELDETAIL/VIDEO events.
 */
package ad.novel.video.tracker;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.novel.sdk.reader.ui.support.AppUtils;
import app.story.loader.BookUtils;
import ixvetro.core.novel.common.model.AdInfo2;
import app.novel.core.platform.context.AppContext;
import ixvetro.core.novel.util.NovelUtils;
import reader.core.module.ad.constants.type.ContentType;
import stats.report.tracking.ad.event.type.EventType;
import reader.core.module.ad.constants.type.LinkType;
import host.novel.reader.book.DeviceState;

public class VideoAdTracker extends AdTrackerBase {
    public long startTimeMillis;
    public boolean paused;

    public VideoAdTracker(boolean autoPlay, AdInfo2 adInfo, String channelId) {
        super(autoPlay, adInfo, channelId, null);
    }

    /**
     * Stores the show time and sends a show event with no area. It then sends a SHOW event with
     * the current session id and the device orientation, and finally passes adType and adCategory
     * to NovelUtils.reportIfEmpty.
     */
    public void onShow() {
        this.startTimeMillis = System.currentTimeMillis();
        String tag = NovelUtils.getStatTag(this.autoPlay);
        String tmpl = NovelUtils.getTemplateCode(this.autoPlay, false);
        AppUtils.reportAdEvent(tag, "show", "afd", tmpl, null, this.adId, NovelUtils.mapAdStyleToCategory(this.adId));

        DeviceState state = DeviceState.getInstance(AppContext.getContext());
        // Device mode 2 gives orientation "0"; any other mode gives "1".
        int orientation = state.mode == 2 ? 1 : 0;
        String orientationStr = orientation != 0 ? "0" : "1";
        
        BookUtils.reportEvent(EventType.SHOW, ContentType.NOVELDETAIL, 
                LinkType.VIDEO, BookUtils.getSessionId(), 
                orientationStr, "", null, "0");

        NovelUtils.reportIfEmpty(this.adType, this.adCategory);
    }

    public void onVideoPause(NovelBaseVideoPlayer player) {
        reportVideoState(player, EventType.VIDEO_PAUSE);
    }

    public void onVideoCompleted(NovelBaseVideoPlayer player) {
        reportVideoState(player, EventType.VIDEO_COMPLETED); 
    }

    /**
     * Orientation comes from the player rather than the device: player.a() equal to 1 gives "0",
     * anything else gives "1". When player.b() is non-null, its a() is called before reporting.
     */
    public final void reportVideoState(NovelBaseVideoPlayer player, EventType eventType) {
        int orientation = player.a() == 1 ? 1 : 0;
        String orientationStr = orientation != 0 ? "0" : "1";
        ContentType contentType = ContentType.NOVELDETAIL;
        LinkType linkType = LinkType.VIDEO;
        
        if (player.b() != null) {
             player.b().a(); 
        }
        
        player.b();
        // Both extra report values are the string "0" whatever the player's state, and the channel
        // slot is sent as null.
        String p1 = 0 + "";
        player.b();
        String p2 = String.valueOf(0);
        
        BookUtils.reportEvent(eventType, contentType, linkType, 
               null, orientationStr, p1, p2, "0");
    }
}
