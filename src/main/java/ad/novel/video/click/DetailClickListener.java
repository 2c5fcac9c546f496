/*
 * Handles a click on the large bottom view's detail button through a BasicAdTracker: it opens the
 * ad's jump target and reports the click.
 */
package ad.novel.video.click;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;

import app.novel.sdk.ui.widget.helper.ColorUtil;
import app.reader.core.ad.novel.media.video.ClickStatsManager;
import ad.novel.video.tracker.BasicAdTracker;
import reader.core.module.ad.constants.type.ContentType;
import reader.core.module.ad.constants.type.LinkType;

public class DetailClickListener implements View.OnClickListener {
    public final BasicAdTracker tracker;

    public DetailClickListener(NovelAdVvBottomViewLarge view, BasicAdTracker tracker) {
        this.tracker = tracker;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        BasicAdTracker basicAdTracker = this.tracker;
        if (basicAdTracker != null) {
            ClickStatsManager.setPaused(false);
            LinkType link = LinkType.BUTTON;
            ClickStatsManager.recordLinkClick(link);
            // The target is adName if non-empty, else adExtraId if non-empty, else null. For
            // example, an empty adName with adExtraId "x" opens "x". With neither set, nothing is
            // opened or reported, though the two ClickStatsManager calls above have already run.
            String openJumpUrl = !TextUtils.isEmpty(basicAdTracker.adName) ? basicAdTracker.adName : !TextUtils.isEmpty(basicAdTracker.adExtraId) ? basicAdTracker.adExtraId : null;
            if (!TextUtils.isEmpty(openJumpUrl)) {
                ColorUtil.openUrl(openJumpUrl);
                if (!TextUtils.isEmpty("addetailurl")) {
                    basicAdTracker.reportClick("addetailurl");
                }
                if (link != null) {
                    basicAdTracker.reportEvent(ContentType.NOVELDETAIL, link);
                }
            }
        }
    }
}
