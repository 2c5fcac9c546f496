/*
 * Static holder for one banner video player plus the ad it plays. pause and stop read the player
 * once and act on that copy, and release clears the player together with the ad fields, so all
 * three are set and cleared as a group.
 */
package novel.core.lib.module.ad.video.banner;

import java.util.concurrent.atomic.AtomicBoolean;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import ixvetro.core.novel.common.model.AdInfo2;

/**
 * The video of the reader's banner ad: its player, the ad's params and data it plays, and whether it holds the
 * page still ({@link #frozen}, answered to the reader's "freezeState").
 */
public final class BannerVideo {
    public static NovelBaseVideoPlayer player;
    public static String adParams;
    public static AdInfo2 adData;
    public static final AtomicBoolean frozen = new AtomicBoolean(false);

    private BannerVideo() {
    }

    /** Pauses the video while it plays. */
    public static void pause(boolean byUser) {
        // Read once into a local, so a concurrent stop that nulls player cannot slip in between
        // the check and the call.
        NovelBaseVideoPlayer current = player;
        if (current != null && current.isPlaying()) {
            current.pause(byUser);
        }
    }

    /** Stops the video: with pause it stays prepared (paused), else it is stopped; release lets go of the player. */
    public static void stop(boolean pause, boolean release) {
        NovelBaseVideoPlayer current = player;
        // Cleared first, even when there is no player, so every stop lifts the hold on the page.
        frozen.set(false);
        if (current == null) {
            return;
        }
        if (pause) {
            current.pause(false);
        } else {
            current.stop();
        }
        // Without release, the player, params and data stay in place for a later resume.
        if (release) {
            current.release();
            player = null;
            adParams = null;
            adData = null;
        }
    }
}
