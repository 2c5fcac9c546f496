/*
 * Reports a click on the large bottom view's download button through a BasicAdTracker as a
 * detail-url click plus a NOVELDETAIL/BUTTON action. The view passed to the constructor is not
 * kept.
 */
package ad.novel.video.click;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;

import ad.novel.video.tracker.BasicAdTracker;
import reader.core.module.ad.constants.type.ContentType;
import reader.core.module.ad.constants.type.LinkType;

public class BottomDownloadListener implements NovelAdVvBottomDownloadBtnView.Listener {
    public final BasicAdTracker tracker;

    public BottomDownloadListener(NovelAdVvBottomViewLarge view, BasicAdTracker tracker) {
        this.tracker = tracker;
    }

    @Override // com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView.Listener
    public void onDownloadClick() {
        BasicAdTracker basicAdTracker = this.tracker;
        // A null tracker turns the click into a no-op. No URL is opened here; only the two reports
        // are sent.
        if (basicAdTracker != null) {
            basicAdTracker.reportClick("addetailurl");
            basicAdTracker.reportEvent(ContentType.NOVELDETAIL, LinkType.BUTTON);
        }
    }
}
