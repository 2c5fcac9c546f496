/*
 * Reports the ad click when the download button fires, then sends the ad's click urls through the
 * video view; the download itself is left to the button.
 */
package sdk.novel.core.module.ad.video.widget.listener;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import ixvetro.core.novel.util.NovelUtils;
import reader.core.module.ad.constants.type.ContentType;
import reader.core.module.ad.constants.type.LinkType;
import platform.novel.ad.model.data.info.NovelAdDataInfo;

/** A click on a download ad's button (or on the guide): the click is reported before the download goes on. */
public class DownloadClickListener implements NovelAdJiliVideoDownloadBtnView.OnDownloadClickListener {
    public final NovelAdJiliVideoView videoView;
    public final boolean fromGuide;

    public DownloadClickListener(NovelAdJiliVideoView videoView, boolean fromGuide) {
        this.videoView = videoView;
        this.fromGuide = fromGuide;
    }

    @Override
    public void onDownloadClick(NovelAdJiliVideoDownloadBtnView button) {
        NovelAdDataInfo adData = NovelAdJiliVideoView.getAdData(videoView);
        // Without ad data nothing is reported: neither the card click nor the click urls.
        if (adData == null) {
            return;
        }
        // The same listener class serves two places: fromGuide tags the click as SLIDE, and
        // otherwise it is tagged as BUTTON.
        NovelUtils.reportCardClick(NovelAdJiliVideoView.contextOf(videoView), ContentType.NAVIDEO,
                fromGuide ? LinkType.SLIDE : LinkType.BUTTON, adData.extInfo);
        videoView.reportClickUrls();
    }
}
