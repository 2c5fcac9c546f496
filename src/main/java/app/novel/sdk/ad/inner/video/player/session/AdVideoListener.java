/*
 * The player's listener, built as an AdSession that also keeps the ad and its remote AdConfig for
 * the player. Start and error events are reported through reportPlay like the session's other play
 * events. Errors are logged with their code before being reported.
 */
package app.novel.sdk.ad.inner.video.player.session;

import java.util.List;

import app.novel.sdk.ad.config.remote.model.AdConfig;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import ixvetro.core.novel.common.model.AdInfo2;
import sdk.novel.core.reader.business.NovelLogger;

/**
 * The inline player's listener: it gives the player its ad and reports the start and the errors of
 * the video.
 */
public class AdVideoListener extends AdSession {
    public final AdInfo2 ad;
    public final AdConfig config;

    public AdVideoListener(boolean isNovelDetail, boolean tail, AdInfo2 ad, String adPosId, List<String> tags,
                           List<String> labels, AdConfig config) {
        super(isNovelDetail, tail, ad, adPosId, tags, labels);
        // The same ad also goes to the tracker through super; this copy is the one handed to the
        // player.
        this.ad = ad;
        this.config = config;
    }

    public void onStart(NovelAdHvPlayer player) {
        reportPlay("start", player.getPosition());
    }

    public void onError(NovelAdHvPlayer player, int what) {
        // The error code goes only to the log; the report carries only the type and position.
        NovelLogger.error("inline video ad error " + what);
        reportPlay("error", player.getPosition());
    }
}
