/*
 * The same static-holder pattern as BannerVideo without the frozen flag: one chapter-ad player and
 * the params and data it plays, paused or stopped through one read of the player, with release
 * clearing all three fields together.
 */
package novel.core.lib.module.ad.video.chapter;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import ixvetro.core.novel.common.model.AdInfo2;

/**
 * The video of the reader's chapter ad: its player and the ad's params and data it plays.
 */
public final class ChapterVideo {
    public static NovelBaseVideoPlayer player;
    public static String adParams;
    public static AdInfo2 adData;

    private ChapterVideo() {
    }

    /** Pauses the video while it plays. */
    public static void pause(boolean byUser) {
        NovelBaseVideoPlayer current = player;
        if (current != null && current.isPlaying()) {
            current.pause(byUser);
        }
    }

    /** Stops the video: with pause it stays prepared (paused), else it is stopped; release lets go of the player. */
    public static void stop(boolean pause, boolean release) {
        // A local copy, so a concurrent release cannot null it between the check and the calls.
        NovelBaseVideoPlayer current = player;
        if (current == null) {
            return;
        }
        if (pause) {
            current.pause(false);
        } else {
            current.stop();
        }
        // Without release, the player and its ad stay in place for a later resume.
        if (release) {
            current.release();
            player = null;
            adParams = null;
            adData = null;
        }
    }
}
