/*
 * Static holder for the inline video player, its ad, view, url, session and parent layout. pause
 * and stop act on one read of the player, gated by the player's own f, e and c checks, and release
 * clears only the player field.
 */
package novel.core.lib.module.ad.video.banner;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;

import app.novel.sdk.ad.inner.video.player.session.AdSession;
import ixvetro.core.novel.common.model.AdInfo2;

/**
 * The reader's horizontal (inline) video ad: its player, the ad and its view, the video url, the session told of
 * its play and the layout the video sits in. Cleared by the reader when it is reset.
 */
public final class HvVideo {
    public static NovelAdHvPlayer player;
    public static AdInfo2 adData;
    public static View adView;
    public static String videoUrl;
    public static AdSession listener;
    public static ViewGroup parent;

    private HvVideo() {
    }

    /** Pauses the video while it plays; with report the session is told. */
    public static void pause(boolean report) {
        // A local copy, so a concurrent clear of player cannot cause a null call between the check
        // and w.
        NovelAdHvPlayer current = player;
        if (current == null || !current.f()) {
            return;
        }
        current.w();
        // The pause call happens either way; the session is only told when report is set and a
        // session is registered.
        if (report && listener != null) {
            listener.onPaused(current);
        }
    }

    /** Stops a playing, preparing or paused video: with pause it stays prepared, else it is stopped; release lets go of it. */
    public static void stop(boolean pause, boolean release) {
        NovelAdHvPlayer current = player;
        if (current == null) {
            return;
        }
        // A player that passes none of the three checks gets no A call but is still released when
        // release is set.
        if (current.f() || current.e() || current.c()) {
            current.A(pause);
        }
        if (release) {
            current.release();
            // Only the player is cleared; adData, adView, videoUrl, listener and parent keep their
            // values.
            player = null;
        }
    }
}
