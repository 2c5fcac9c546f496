/*
 * Shows a white popup landing page for an ad app and keeps its button in step with the app's
 * download and install. onCreate fills the name from the intent's ad and wires the button to
 * LandingOpenClickListener. It also routes downloader callbacks and package-added broadcasts to a
 * WebDownloadStateListener, and requests the over page with WhiteLandingResultCallback.
 * updateOverPage reads the overPageResult field, so that field must be set before it is called. On
 * restart with the app downloaded but not installed, the inherited retry-install request runs, and
 * showRetryInstall rewrites the tip and button text.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.base.RetryInstallPage;
import com.meltara.speech.input.AppDownloader;
import com.meltara.speech.input.DownloadHelper;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.landing.listener.LandingOpenClickListener;
import app.landing.listener.WebDownloadStateListener;
import app.landing.listener.WhiteLandingResultCallback;
import app.speech.ui.ActivityRouter;
import voice.sdk.core.request.OverPageRequest;

/**
 * The white popup landing page: the ad's app from its over page, with a button that downloads, installs or opens it.
 * Back on the page with the app downloaded but not installed, it shows the server's offer to install it.
 */
public class SpeechVoicePopupWhiteLandingActivity extends RetryInstallPage {

    /** The ad (extra "data"). */
    public SingleAdDetailResult pageConfig;
    /** The ad app's downloader. */
    public AppDownloader landingAdDetail;
    /** The over page the button opens by. */
    public OverPageResult landingPage;
    /**
     * The latest loaded over page; updateOverPage copies it into landingPage and reads it with no
     * null check.
     */
    public OverPageResult overPageResult;
    public TextView appNameText;
    public TextView introduceText;
    public TextView downloadButton;
    /** The button's text, which tells the download's state. */
    public TextView downloadTextView;
    public BroadcastReceiver installReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_popup_landing);
        pageConfig = getIntent().getParcelableExtra("data");
        landingAdDetail = AppDownloader.obtain(this, pageConfig.adId, pageConfig.logId, pageConfig.packageName);
        appNameText = findViewById(R.id.xlx_voice_tv_app_name);
        introduceText = findViewById(R.id.xlx_voice_tv_ad_introduce);
        downloadButton = findViewById(R.id.xlx_voice_tv_download);
        appNameText.setText(pageConfig.adName);
        // The same view as downloadButton under a second name, not another widget.
        downloadTextView = downloadButton;
        downloadButton.setOnClickListener(new LandingOpenClickListener(this));
        followDownload(new WebDownloadStateListener(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> ActivityRouter.ClickAction.listener.onClose());
        new OverPageRequest().request(pageConfig.logId, new WhiteLandingResultCallback(this));
    }

    /** Tells the button of the ad app's download and of its install. */
    void followDownload(DownloadHelper.DownloadCallback state) {
        landingAdDetail.addDownloadCallback(new AppDownloader.DownloadCallback() {
            @Override
            public void onDownloadStart() {
                state.onDownloadStart();
            }

            @Override
            public void onDownloadProgress(int progress) {
                state.onDownloadProgress(progress);
            }

            @Override
            public void onDownloadSuccess(String path) {
                // A finished download is reported as onDownloadFinish; the file path is not passed
                // on.
                state.onDownloadFinish();
            }

            @Override
            public void onDownloadFailed() {
            }
        });
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Passes the installed package's name taken from the package: URI; installs of any
                // app arrive here.
                state.onInstallResult(intent.getData().getSchemeSpecificPart());
            }
        };
        IntentFilter installed = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Needed so that package broadcasts, whose data is a package: URI, match the filter.
        installed.addDataScheme("package");
        registerReceiver(installReceiver, installed);
    }

    @Override
    protected void onDestroy() {
        // Pairs with followDownload's registration, which onCreate always makes.
        unregisterReceiver(installReceiver);
        super.onDestroy();
    }

    /** Shows the app of the loaded over page; the button then opens by it. */
    public void updateOverPage() {
        landingPage = overPageResult;
        appNameText.setText(overPageResult.appName);
        introduceText.setText(overPageResult.adIntroduce);
        downloadButton.setText(overPageResult.downloadButton);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when the activity returns after being stopped, e.g. when the user
        // comes back without having installed the downloaded app.
        if (landingAdDetail.isDownloaded() && !landingAdDetail.isInstalled()) {
            requestRetryInstall(pageConfig.logId);
        }
    }

    /** The button stays the page's: it installs the downloaded app. */
    @Override
    public void showRetryInstall(RetryInstallResult result) {
        // Only the texts change; the click listener set in onCreate stays as it is.
        introduceText.setText(result.tips);
        downloadButton.setText(result.buttonText);
    }
}
