/*
 * Sends the tap to the video view as a hot-area ad event, so it counts as a click on the card's
 * general area rather than on a named part.
 */
package sdk.novel.core.module.ad.video.widget.listener;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import reader.core.module.ad.constants.type.LinkType;

/** A click on the card's description opens the ad. */
public class DescriptionClickListener implements View.OnClickListener {
    public final NovelAdJiliVideoView videoView;

    public DescriptionClickListener(NovelAdJiliVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View view) {
        videoView.handleAdEvent(LinkType.HOT_AREA);
    }
}
