/*
 * Activity base for download-type ad pages. It fills an app card (icon, name, introduction, button
 * label) from the over-page result and wires the download button to an AppDownloader created in
 * initVideoPlayer. The activity registers itself as that downloader's callback, so progress and
 * failure events repaint the button, and it unregisters in onDestroy. A click reports a download
 * start to the server only when nothing is running or finished, then always hands off to
 * AdJumpHelper.
 */
package com.meltara.speech.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.input.AppDownloader;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;

import app.net.callback.SimpleHttpCallback;
import app.voice.flow.RoundCornerViewHelper;
import app.net.api.ApiClient;
import app.speech.ui.AdJumpHelper;
import app.speech.ui.DebouncedClickListener;
import app.speech.ui.ImageLoader;

import java.util.HashMap;

/**
 * 下载类广告页
 */
public abstract class BaseDownloadAdActivity extends LiveVideoPageActivity implements AppDownloader.DownloadCallback {

    /**
     * These views stay null until bindViews runs, and bindOverPage, bindListeners and the download
     * callbacks use them without null checks.
     */
    public ImageView iconView;
    public TextView descView;
    public TextView nameView;
    public TextView downloadButton;
    public AppDownloader downloadManager;

    @Override
    public void bindOverPage(OverPageResult overPage) {
        super.bindOverPage(overPage);
        
        ImageLoader.getInstance().loadImage(this, overPage.getAppIcon(), iconView);

        nameView.setText(overPage.getAppName());
        descView.setText(overPage.getAdIntroduce());
        downloadButton.setText(overPage.getAppButton());
    }

    @Override
    public void initVideoPlayer() {
        super.initVideoPlayer();
        // 初始化下载逻辑
        downloadManager = AppDownloader.obtain(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        downloadManager.addDownloadCallback(this);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        iconView = findViewById(R.id.xlx_voice_iv_ad_icon);
        descView = findViewById(R.id.xlx_voice_tv_ad_desc);
        nameView = findViewById(R.id.xlx_voice_tv_ad_name);
        downloadButton = findViewById(R.id.xlx_voice_tv_download);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        downloadButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleDownloadClick();
            }
        });
    }

    public void handleDownloadClick() {
        // The start report is skipped while a download runs or after it has finished, so repeated
        // clicks send one report per fresh start, while the jump below still runs every time.
        if (!downloadManager.isDownloading() && !downloadManager.isDownloaded()) {
            // 上报下载点击
            ApiClient apiClient = ApiClient.SingletonHolder.INSTANCE;
            String logId = adDetail.logId;
            AdSlot adSlot = SpeechVoiceManager.getVoiceManager().getAdSlot();
            // Without an ad slot the nickname is sent as an empty string rather than left out.
            String nickname = adSlot != null ? adSlot.getNickname() : "";
            HashMap params = new HashMap<>();
            params.put("logId", logId);
            params.put("nickname", nickname);
            apiClient.service.notifyDownloadStart(apiClient.buildBody(params)).enqueue(new SimpleHttpCallback<>());
        }
        
        // This runs for every click, whatever the download state, so AdJumpHelper decides what a
        // click does at each stage.
        AdJumpHelper.handleDownloadClick(this, downloadManager, overPageResult, adDetail, false, true, "landing_download_click");
    }

    @Override
    public void onDownloadStart() {
    }

    @Override
    public void onDownloadProgress(int progress) {
        RoundCornerViewHelper.applyRoundCornerClip(downloadButton, progress);
        // For example, progress 45 redraws the clip for that value and shows "45%" on the button.
        downloadButton.setText(progress + "%");
    }

    @Override
    public void onDownloadSuccess(String msg) {
    }

    @Override
    public void onDownloadFailed() {
        RoundCornerViewHelper.removeRoundCorner(downloadButton);
        // Restores the label to the over-page button text when over-page data exists, otherwise to
        // the ad detail's download tips text.
        downloadButton.setText(overPageResult != null ? overPageResult.getAppButton() : adDetail.downloadTipsText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the downloader no longer calls back into this destroyed activity.
        downloadManager.removeDownloadCallback(this);
    }
}
