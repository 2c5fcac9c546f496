/*
 * The player's end-of-video callback: an AdSession whose constructor passes every argument
 * straight to AdSession and adds no behaviour of its own.
 */
package app.novel.sdk.ad.inner.video.player.session;

import java.util.List;

import ixvetro.core.novel.common.model.AdInfo2;

/**
 * The inline player's callback: the session the player tells of the end of the video.
 */
public class AdVideoCallback extends AdSession {
    public AdVideoCallback(boolean isNovelDetail, boolean tail, AdInfo2 ad, String adPosId, List<String> tags,
                           List<String> labels) {
        super(isNovelDetail, tail, ad, adPosId, tags, labels);
    }
}
