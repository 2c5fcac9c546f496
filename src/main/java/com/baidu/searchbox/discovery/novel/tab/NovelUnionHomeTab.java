/*
 * Web tab whose key is looked up in AppSettings under "homepage" and whose URL is the network host
 * followed by /boxnovel/homepage, made full and then passed through toHomeUrl. onStart only
 * reapplies the stored night mode through ThemeInflater and skips the base hook.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import sdk.core.novel.browser.theme.ThemeInflater;
import app.story.loader.AppSettings;
import sdk.core.novel.settings.host.network.NovelNetworkHelper;

public class NovelUnionHomeTab extends NovelWebTab {
    public NovelUnionHomeTab(Context context) {
        super(context);
    }

    @Override
    public void onStart() {
        ThemeInflater.applyNightMode(AppSettings.isNightMode());
    }

    @Override
    public String getTabKey() {
        return AppSettings.getString("homepage", "", "联盟home页");
    }

    @Override
    public String getUrl() {
        // For a host value h, the formatted string is "h/boxnovel/homepage" before the two
        // conversions.
        return NovelHomeActivity.toHomeUrl(ThemeInflater.toFullUrl(String.format("%s/boxnovel/homepage", NovelNetworkHelper.getHost())));
    }
}
