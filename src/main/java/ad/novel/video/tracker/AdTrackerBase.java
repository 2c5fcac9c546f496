/*
 * Base for the ad trackers. The constructor copies the fields they need from an AdInfo2, and two
 * report methods send statistics. reportClick sends an ad click event for a named area.
 * reportEvent sends a CLICK action with content and link types for the channel and flushes it at
 * once.
 */
package ad.novel.video.tracker;

import app.ad.model.AdConfig;
import app.novel.sdk.reader.ui.support.AppUtils;
import app.story.loader.BookUtils;
import ixvetro.core.novel.common.model.AdInfo2;
import app.novel.core.platform.context.AppContext;
import ixvetro.core.novel.util.NovelUtils;
import stats.report.tracking.action.common.type.ActionType;
import reader.core.module.ad.constants.type.ContentType;
import reader.core.module.ad.constants.type.LinkType;
import host.novel.reader.book.DeviceState;

public abstract class AdTrackerBase {
    public AdConfig callback;
    public String channelId;
    public boolean autoPlay;
    public String adId;
    public String adName;
    public int adType;
    public String adCategory;
    public String adImage;
    public AdInfo2.Extra adExtra;
    public String adExtraId;
    public AdInfo2 adInfo;

    /**
     * A null adInfo leaves every ad field at null or 0, but channelId and callback are still
     * stored. adExtraId is set only when the extra block exists.
     */
    public AdTrackerBase(boolean autoPlay, AdInfo2 adInfo, String channelId, AdConfig callback) {
        this.autoPlay = autoPlay;
        if (adInfo != null) {
            this.adInfo = adInfo;
            this.adId = adInfo.id;
            this.adName = adInfo.name;
            this.adImage = adInfo.image;
            AdInfo2.Extra extra = adInfo.extra;
            this.adExtra = extra;
            if (extra != null) {
                this.adExtraId = extra.id;
            }
            this.adType = adInfo.type;
            this.adCategory = adInfo.category;
        }
        this.channelId = channelId;
        this.callback = callback;
    }

    public void reportClick(String area) {
        // The stat tag and template code depend only on autoPlay, and the category is derived from
        // adId.
        String tag = NovelUtils.getStatTag(this.autoPlay);
        String tmpl = NovelUtils.getTemplateCode(this.autoPlay, false);
        AppUtils.reportAdEvent(tag, "click", "afd", tmpl, area, this.adId, NovelUtils.mapAdStyleToCategory(this.adId));
    }

    public void reportEvent(ContentType contentType, LinkType linkType) {
        DeviceState deviceState = DeviceState.getInstance(AppContext.getContext());
        // Device mode 2 gives the orientation string "0"; any other mode gives "1".
        int orientation = deviceState.mode == 2 ? 1 : 0;
        String orientationStr = orientation != 0 ? "0" : "1";
        BookUtils.reportAction(ActionType.CLICK, contentType, linkType, this.channelId, orientationStr, null, null, "0");
        BookUtils.flush();
    }
}
