package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.common.BaseVoiceActivity;
import com.meltara.speech.input.AppDownloader;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.landing.listener.FuzzyLandingClickListener;
import app.net.callback.HttpResponseCallback;
import app.speech.ui.ActivityRouter;
import voice.sdk.core.request.OverPageRequest;

/**
 * The fuzzy popup landing page: the ad's app over a blurred page; its button opens the app's landing.
 */
public class SpeechVoicePopupFuzzyLandingActivity extends BaseVoiceActivity {

    /** The ad (extra "data"). */
    public SingleAdDetailResult adDetail;
    /** The ad app's downloader. */
    public AppDownloader jumpAction;
    /** The over page the button opens by, once loaded. */
    public OverPageResult advertInfo;
    public TextView appNameText;
    public TextView downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_popup_landing);
        getWindow().getDecorView().setAlpha(0.9F);
        adDetail = getIntent().getParcelableExtra("data");
        jumpAction = AppDownloader.obtain(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        appNameText = findViewById(R.id.xlx_voice_tv_app_name);
        downloadButton = findViewById(R.id.xlx_voice_tv_download);
        appNameText.setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_introduce)).setText(adDetail.adContent);
        downloadButton.setOnClickListener(new FuzzyLandingClickListener(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> ActivityRouter.ClickAction.listener.onClose());
        new OverPageRequest().request(adDetail.logId, new HttpResponseCallback<OverPageResult>() {
            @Override
            public void onSuccess(OverPageResult result) {
                advertInfo = result;
                appNameText.setText(result.appName);
                downloadButton.setText(result.downloadButton);
            }
        });
    }
}
