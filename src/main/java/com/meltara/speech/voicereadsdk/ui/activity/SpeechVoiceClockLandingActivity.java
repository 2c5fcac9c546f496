/*
 * Shows the ad's name, then requests the ad's over page with its log id, and the answer goes to
 * OverPageCallback. refreshPage needs overPageResult to be set already. It fills the texts, lets
 * DownloadButtonUpdater keep the button in step with the download, and shows the close after the
 * over page's delay. The close click goes to ActivityRouter's shared click listener. The download
 * click goes to AdJumpHelper with whatever over page has been loaded so far.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.common.BaseVoiceActivity;
import com.meltara.speech.input.AppDownloader;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.landing.listener.OverPageCallback;
import app.speech.ui.ActivityRouter;
import app.speech.ui.AdJumpHelper;
import app.speech.ui.DownloadButtonUpdater;
import voice.sdk.core.request.OverPageRequest;

/**
 * The clock landing page: the ad's app from its over page, with a close that shows only once the over page's
 * close time (seconds) has run out.
 */
public class SpeechVoiceClockLandingActivity extends BaseVoiceActivity {

    /** The ad (extra "data" until the over page replaces it there). */
    public SingleAdDetailResult adDetail;
    /**
     * Obtained for the ad's id, log id and package name, and used both by the click and by the
     * button updater.
     */
    public AppDownloader downloader;
    public OverPageResult overPageResult;
    public TextView appNameText;
    public TextView downloadButton;
    public View closeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_popup_landing);
        adDetail = getIntent().getParcelableExtra("data");
        downloader = AppDownloader.obtain(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        appNameText = findViewById(R.id.xlx_voice_tv_app_name);
        downloadButton = findViewById(R.id.xlx_voice_tv_download);
        closeView = findViewById(R.id.xlx_voice_iv_close);
        appNameText.setText(adDetail.adName);
        // INVISIBLE hides the close but keeps its space in the layout, so showing it later does
        // not shift the views.
        closeView.setVisibility(View.INVISIBLE);
        // A click before the over page has loaded passes a null overPageResult.
        downloadButton.setOnClickListener(v -> AdJumpHelper.openLanding(this, downloader, overPageResult, adDetail));
        closeView.setOnClickListener(v -> ActivityRouter.ClickAction.listener.onClose());
        new OverPageRequest().request(adDetail.logId, new OverPageCallback(this));
    }

    /** Shows the loaded over page's app and starts the clock of its close. */
    public void refreshPage() {
        appNameText.setText(overPageResult.appName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_introduce)).setText(overPageResult.adIntroduce);
        downloadButton.setText(overPageResult.downloadButton);
        // A download callback is added on every call, so calling this more than once stacks
        // several updaters.
        downloader.addDownloadCallback(new DownloadButtonUpdater(this, downloadButton, downloader, overPageResult.downloadButton, overPageResult, adDetail, null));
        // For example, a closeShowTime of 5 shows the close after 5000 ms, and 0 shows it on the
        // next pass of the view's queue.
        closeView.postDelayed(() -> closeView.setVisibility(View.VISIBLE), overPageResult.closeShowTime * 1000L);
    }
}
