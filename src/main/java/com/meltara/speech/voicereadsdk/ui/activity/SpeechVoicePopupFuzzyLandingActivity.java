/*
 * Shows a popup landing page for an ad app. It shows the ad's name and text first, then the app
 * name and button text from the over page once OverPageRequest succeeds. The downloader is
 * obtained for the ad's id, logId and package. followDownload turns its callbacks and system
 * install broadcasts into calls on a DownloadStateListener bound to this activity. onDestroy
 * unregisters the receiver registered there, so followDownload must run exactly once per instance,
 * which onCreate does.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.common.BaseVoiceActivity;
import com.meltara.speech.download.DownloadTask;
import com.meltara.speech.input.AppDownloader;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.widget.DownloadButton;

import app.landing.listener.DownloadStateListener;
import app.landing.listener.FuzzyLandingClickListener;
import app.net.callback.HttpResponseCallback;
import app.speech.ui.ActivityRouter;
import voice.sdk.core.request.OverPageRequest;

/**
 * The fuzzy popup landing page: the ad's app over a blurred page; its button (a tapping hand on it until the
 * download moves) opens the app's landing and then tells the download's state.
 */
public class SpeechVoicePopupFuzzyLandingActivity extends BaseVoiceActivity {

    /** The ad (extra "data"). */
    public SingleAdDetailResult adDetail;
    /** The ad app's downloader. */
    public AppDownloader jumpAction;
    /** The over page the button opens by, once loaded. */
    public OverPageResult advertInfo;
    /**
     * Holds the same object as advertInfo; both are set together on success.
     */
    public OverPageResult overPageResult;
    public TextView appNameText;
    public DownloadButton downloadButton;
    public AnimationCreator.AnimationDisposable buttonAnimation;
    public BroadcastReceiver installReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_popup_fuzzy_landing);
        adDetail = getIntent().getParcelableExtra("data");
        jumpAction = AppDownloader.obtain(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        appNameText = findViewById(R.id.xlx_voice_tv_app_name);
        downloadButton = findViewById(R.id.xlx_voice_tv_download);
        appNameText.setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_introduce)).setText(adDetail.adContent);
        downloadButton.setOnClickListener(new FuzzyLandingClickListener(this));
        // Kept in a field; the gesture image is animated against the download button.
        buttonAnimation = AnimationCreator.createGestureAnimation(findViewById(R.id.xlx_voice_iv_gesture), downloadButton, 500L);
        followDownload(new DownloadStateListener(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> ActivityRouter.ClickAction.listener.onClose());
        // Only success is handled; on failure nothing here changes, so the name stays adName and
        // the button keeps its layout text.
        new OverPageRequest().request(adDetail.logId, new HttpResponseCallback<OverPageResult>() {
            @Override
            public void onSuccess(OverPageResult result) {
                advertInfo = result;
                overPageResult = result;
                appNameText.setText(result.appName);
                downloadButton.setText(result.downloadButton);
            }
        });
    }

    /** Tells the button of the ad app's download (a failed one pauses) and of its install. */
    void followDownload(DownloadTask.StateListener state) {
        jumpAction.addDownloadCallback(new AppDownloader.DownloadCallback() {
            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onDownloadProgress(int progress) {
                state.onProgress(progress);
            }

            @Override
            public void onDownloadSuccess(String path) {
                state.onDownloadComplete();
            }

            @Override
            public void onDownloadFailed() {
                // A failed download reaches the listener as a pause, not as an error.
                state.onPause();
            }
        });
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // For ACTION_PACKAGE_ADDED the data is a package: URI, so this passes the
                // installed package's name; any app's install arrives here, not only the ad's.
                state.onInstalled(intent.getData().getSchemeSpecificPart());
            }
        };
        IntentFilter installed = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI, and a filter with no data scheme does not match
        // intents that have data, so without this the receiver would never fire.
        installed.addDataScheme("package");
        registerReceiver(installReceiver, installed);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in followDownload; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(installReceiver);
        super.onDestroy();
    }
}
