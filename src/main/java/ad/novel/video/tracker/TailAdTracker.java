/*
 * Tracker for the tail ad's hot area, icon and user name clicks and for the next-page action.
 * Clicks open the ad's target and report FEEDPAGE_TAIL events.
 */
package ad.novel.video.tracker;

import android.text.TextUtils;

import app.novel.sdk.ui.widget.helper.ColorUtil;
import app.reader.core.ad.novel.media.video.ClickStatsManager;
import ad.novel.video.callback.AdTrackerCallback;
import ixvetro.core.novel.common.model.AdInfo2;
import app.novel.core.platform.context.AppContext;
import reader.core.module.ad.constants.type.ContentType;
import reader.core.module.ad.constants.type.LinkType;
import host.novel.reader.book.DeviceState;

public class TailAdTracker extends AdTrackerBase implements AdTrackerCallback {
    public TailAdTracker(boolean autoPlay, AdInfo2 adInfo, String channelId) {
        super(autoPlay, adInfo, channelId, null);
    }

    public void onTailHotAreaClick() {
        performClick("addetailurl", LinkType.TAIL_HOTAREA);
    }

    public void onTailIconClick() {
        performClick("addetailurl", LinkType.TAIL_ICON);
    }

    public void onTailUsernameClick() {
        performClick("addetailurl", LinkType.TAIL_USERNAME);
    }

    /**
     * Uses the same target rule, adName then adExtraId, but does not call
     * ClickStatsManager.setPaused(false) first. The BUTTON link click is recorded even when no
     * target exists.
     */
    public final void performClick(String action, LinkType link) {
        ClickStatsManager.recordLinkClick(LinkType.BUTTON);
        String url = !TextUtils.isEmpty(this.adName) ? this.adName : !TextUtils.isEmpty(this.adExtraId) ? this.adExtraId : null;
        if (!TextUtils.isEmpty(url)) {
            ColorUtil.openUrl(url);
            if (!TextUtils.isEmpty(action)) {
                reportClick(action);
            }
            if (link != null) {
                reportEvent(ContentType.FEEDPAGE_TAIL, link);
            }
        }
    }

    /**
     * Saves the turn_to_next_page key in DeviceState, then reports a click with the area nextpage;
     * no URL is opened.
     */
    public void onNextPage() {
        DeviceState state = DeviceState.getInstance(AppContext.getContext());
        state.save("turn_to_next_page", "");
        reportClick("nextpage");
    }
}
