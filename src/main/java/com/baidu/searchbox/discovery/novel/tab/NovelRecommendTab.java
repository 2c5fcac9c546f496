/*
 * Web tab whose key is looked up in AppSettings under "recommend" and whose page URL is
 * NovelNetworkHelper's default URL, made full by ThemeInflater and then passed through
 * NovelHomeActivity.toHomeUrl.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import sdk.core.novel.browser.theme.ThemeInflater;
import app.story.loader.AppSettings;
import sdk.core.novel.settings.host.network.NovelNetworkHelper;

public class NovelRecommendTab extends NovelWebTab {
    @Override
    public String getTabKey() {
        return AppSettings.getString("recommend", "", "推荐页面");
    }

    public NovelRecommendTab(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return NovelHomeActivity.toHomeUrl(ThemeInflater.toFullUrl(NovelNetworkHelper.getDefaultUrl()));
    }
}
