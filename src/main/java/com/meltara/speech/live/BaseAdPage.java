/*
 * Shared base for the live-video ad pages: it shows the advertised app's icon, name, description
 * and download button, and links that button to an AppDownloader. setAdData obtains the downloader
 * for the ad and registers the page as its listener; onPageStart registers the page again and
 * release removes it. Download progress turns the button into a clipped percentage label, and
 * resetDownloadButton restores its text. A tap reports a download start to the server when the app
 * is neither downloaded nor downloading, then passes the click to AdJumpHelper. Subclasses supply
 * the layout, page type and live animations.
 */
package com.meltara.speech.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.base.BaseLiveVideoActivity;
import com.meltara.speech.input.AppDownloader;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;

import app.net.callback.SimpleHttpCallback;
import app.voice.flow.RoundCornerViewHelper;
import app.net.api.ApiClient;
import app.speech.ui.AdJumpHelper;
import app.speech.ui.CountdownTimer;
import app.speech.ui.DebouncedClickListener;
import app.speech.ui.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用广告页面
 */
public abstract class BaseAdPage extends LiveVideoBaseView implements AppDownloader.DownloadListener {

    /**
     * Filled by findViews from the subclass layout; findViews must have run before bindAdInfo,
     * bindListeners or any download callback touches them.
     */
    public ImageView appIconView;
    public TextView appDescView;
    public TextView appNameView;
    public TextView downloadButton;

    /**
     * Stays null until setAdData runs, which is why onPageStart, release and onDownloadClick check
     * it before use.
     */
    public AppDownloader downloader;

    public BaseAdPage(@NonNull BaseLiveVideoActivity context, IVideoPlayer player, CountdownTimer countdownTimer) {
        super(context, player, countdownTimer);
    }

    @Override
    public void findViews() {
        super.findViews();
        appIconView = findViewById(R.id.xlx_voice_iv_ad_icon);
        appDescView = findViewById(R.id.xlx_voice_tv_ad_desc);
        appNameView = findViewById(R.id.xlx_voice_tv_ad_name);
        downloadButton = findViewById(R.id.xlx_voice_tv_download);
    }

    @Override
    public void bindAdInfo(OverPageResult overPageResult) {
        super.bindAdInfo(overPageResult);
        ImageLoader.getInstance().loadImage(context, overPageResult.getAppIcon(), appIconView);
        appNameView.setText(overPageResult.getAppName());
        appDescView.setText(overPageResult.getAdIntroduce());
        downloadButton.setText(overPageResult.getAppButton());
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        downloadButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                onDownloadClick();
            }
        });
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        if (downloader != null) {
            downloader.addListener(this);
        }
    }

    @Override
    public void release() {
        super.release();
        if (downloader != null) {
            downloader.removeListener(this);
        }
    }

    @Override
    public void setAdData(SingleAdDetailResult adData, OverPageResult overPageResult) {
        super.setAdData(adData, overPageResult);
        // The downloader is obtained from the ad's id, log id and package name, and the page
        // listens so that progress comes back through onDownloadProgress.
        downloader = AppDownloader.obtain(context, adData.adId, adData.logId, adData.packageName);
        downloader.addListener(this);
    }

    @Override
    public void resetDownloadButton() {
        RoundCornerViewHelper.removeRoundCorner(downloadButton);
        // Falls back to the ad's downloadTipsText when no over-page result has been bound yet.
        downloadButton.setText(overPageResult != null ?
                overPageResult.getAppButton() :
                adData.downloadTipsText);
    }

    @Override
    public void onDownloadProgress(int progress) {
        // Clips the button to the progress and shows it as text, so a progress of 42 displays
        // "42%".
        RoundCornerViewHelper.applyRoundCornerClip(downloadButton, progress);
        downloadButton.setText(progress + "%");
    }

    @Override
    public void onVideoFinish() {

    }

    @Override
    public void onDownloadError(String error) {

    }

    public void onDownloadClick() {
        if (downloader == null) {
            return;
        }
        // The start report is sent only for a fresh download; a tap while the app is already
        // downloaded or downloading skips it, but still reaches the jump helper below.
        if (!downloader.isDownloaded() && !downloader.isDownloading()) {
            // 开始下载
            ApiClient reportApi = ApiClient.SingletonHolder.INSTANCE;
            Map<String, Object> params = new HashMap<>();
            params.put("logId", adData.logId);
            params.put("nickname", getNickname());
            // The request is queued with enqueue, so the click goes on to the jump helper without
            // waiting for a response.
            reportApi.service.notifyDownloadStart(reportApi.buildBody(params)).enqueue(new SimpleHttpCallback<>());
        }
        AdJumpHelper.handleDownloadClick(context, downloader, overPageResult, adData, false, true, "landing_download_click");
    }

}
