/*
 * A web tab of the novel home that loads the page of one channel, chosen by the value given at
 * construction. Both the tab key and the url branch on that value. MALE picks the male page, and
 * every other value is treated as female. The tab host is only stored here.
 */
package novel.sdk.core.feature.common.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;

import app.story.loader.AppSettings;
import sdk.core.novel.browser.theme.ThemeInflater;
import sdk.core.novel.settings.host.network.NovelNetworkHelper;

/**
 * A top tab with the page of one channel (male or female) of the novel server.
 */
public class NovelChannelTab extends NovelWebTab {
    public final NovelHomeActivity.a channel;
    public final BdPagerTabHost tabHost;

    public NovelChannelTab(Context context, NovelHomeActivity.a channel, BdPagerTabHost tabHost) {
        super(context);
        this.channel = channel;
        this.tabHost = tabHost;
    }

    @Override
    public String getTabKey() {
        // The channel chooses both the settings key, "male" or "female", and the matching page
        // label passed as the third argument.
        return AppSettings.getString(channel == NovelHomeActivity.a.MALE ? "male" : "female", "",
                channel == NovelHomeActivity.a.MALE ? "男频页面" : "女频页面");
    }

    @Override
    public String getUrl() {
        String page = channel == NovelHomeActivity.a.MALE ? "male" : "female";
        // The url is built as host + "/boxnovel/" + page, e.g. host + "/boxnovel/female".
        // ThemeInflater.toFullUrl then widens it, and NovelHomeActivity.toHomeUrl wraps the
        // result, in that order.
        return NovelHomeActivity.toHomeUrl(ThemeInflater.toFullUrl(NovelNetworkHelper.getHost() + "/boxnovel/" + page));
    }
}
