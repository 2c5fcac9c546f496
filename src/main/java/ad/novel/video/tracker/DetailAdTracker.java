/*
 * Tracker for clicks on a detail ad's hot area, icon, user name and title. Each click opens the
 * ad's target and reports a NOVELDETAIL event with its own link type.
 */
package ad.novel.video.tracker;

import android.text.TextUtils;

import app.novel.sdk.ui.widget.helper.ColorUtil;
import app.reader.core.ad.novel.media.video.ClickStatsManager;
import ixvetro.core.novel.common.model.AdInfo2;
import reader.core.module.ad.constants.type.ContentType;
import reader.core.module.ad.constants.type.LinkType;

public class DetailAdTracker extends AdTrackerBase {
    public DetailAdTracker(boolean autoPlay, AdInfo2 adInfo, String channelId) {
        super(autoPlay, adInfo, channelId, null);
    }

    public void onHotAreaClick() {
        performClick("addetailurl", LinkType.HOT_AREA);
    }

    public void onIconClick() {
        performClick("addetailurl", LinkType.ICON);
    }

    public void onUsernameClick() {
        performClick("addetailurl", LinkType.USERNAME);
    }

    public void onTitleClick() {
        performClick("addetailurl", LinkType.TITLE);
    }

    /**
     * Records a BUTTON link click whatever link is passed, then picks the target: adName if
     * non-empty, else adExtraId. With no target it returns without opening anything or reporting.
     */
    public final void performClick(String action, LinkType link) {
        ClickStatsManager.setPaused(false);
        ClickStatsManager.recordLinkClick(LinkType.BUTTON);
        String url = !TextUtils.isEmpty(this.adName) ? this.adName : !TextUtils.isEmpty(this.adExtraId) ? this.adExtraId : null;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ColorUtil.openUrl(url);
        if (!TextUtils.isEmpty(action)) {
            reportClick(action);
        }
        if (link != null) {
            reportEvent(ContentType.NOVELDETAIL, link);
        }
    }
}
