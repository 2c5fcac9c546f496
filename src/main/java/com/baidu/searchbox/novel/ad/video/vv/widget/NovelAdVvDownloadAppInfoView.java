/*
 * Card that shows an ad app's version, developer, privacy link and permission link under a novel
 * ad video. initViews looks up the four text views and colors them at once.
 * setNovelAdDownloadViewManager makes the card visible and hands each view to a
 * NovelDetailInfoBinder to fill in.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.novel.detail.NovelDetailInfoBinder;
import sdk.novel.core.base.theme.color.ColorUtil;

/**
 * 广告视频下载应用信息卡片
 */
public class NovelAdVvDownloadAppInfoView extends BaseNovelCustomView {

    /**
     * The four text views are set in initViews and may be null if the layout lacks an id.
     */
    public TextView versionView;

    public TextView developerView;

    public TextView privacyView;

    public TextView permissionView;

    public NovelAdVvDownloadAppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttributes(AttributeSet set) {

    }

    @Override
    public boolean isThemeAware() {
        return true;
    }

    @Override
    public void initViews() {
        versionView = findViewById(R.id.inner_vv_tv_version);
        developerView = findViewById(R.id.inner_vv_tv_developer_name);
        privacyView = findViewById(R.id.inner_vv_tv_privacy);
        permissionView = findViewById(R.id.inner_vv_tv_permission);
        // Applies the theme colors straight after lookup, so the text is colored before the first
        // theme change arrives.
        this.onThemeChanged();
    }

    /**
     * Gives all four views the same NC51 color, skipping any that are null.
     */
    @Override
    public void onThemeChanged() {
        if (this.versionView != null) {
            this.versionView.setTextColor(ColorUtil.getColor(R.color.NC51));
        }
        if (this.developerView != null) {
            this.developerView.setTextColor(ColorUtil.getColor(R.color.NC51));
        }
        if (this.privacyView != null) {
            this.privacyView.setTextColor(ColorUtil.getColor(R.color.NC51));
        }
        if (this.permissionView != null) {
            this.permissionView.setTextColor(ColorUtil.getColor(R.color.NC51));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_vv_download_app_info;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    /**
     * The binder is dereferenced with no null check, so it must not be null. This is also the only
     * code shown that makes the card visible. Each view goes to its own bind call: version,
     * summary into the developer view, privacy link, then permission link.
     */
    public void setNovelAdDownloadViewManager(NovelDetailInfoBinder novelAdDownloadViewManager) {
        this.setVisibility(VISIBLE);
        novelAdDownloadViewManager.bindVersion(this.versionView);
        novelAdDownloadViewManager.bindSummary(this.developerView);
        novelAdDownloadViewManager.bindPrivacyLink(this.privacyView);
        novelAdDownloadViewManager.bindPermissionLink(this.permissionView);
    }

}
