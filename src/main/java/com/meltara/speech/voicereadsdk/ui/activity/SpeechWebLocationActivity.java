/*
 * Hosts an ad's landing view and, behind its open button, a JavaScript-enabled WebView that loads
 * the ad's webLandingUrl. Downloads the page starts go through WebDownloadListener2 into an
 * ApkDownloadManager, whose events reach WebDownloadListener. Package-added broadcasts reach the
 * same listener's onInstallResult. callbackToWeb and invokeJs turn Java data into a call on a
 * script function of the loaded page, while showLandingView and the open button swap which of the
 * two layouts is visible.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meltara.speech.common.BaseVoiceActivity;
import com.meltara.speech.input.ApkDownloadManager;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.landing.listener.WebDownloadListener;
import app.landing.listener.WebDownloadListener2;
import app.speech.ui.ActivityRouter;

/**
 * The web landing page of an ad (its webLandingUrl): the ad's landing view, whose button shows the web page. An APK
 * the web page downloads goes to the app's download folder (or installs when it is there), and the page's script
 * hears the download ("download_result") and the install ("install_result").
 */
public class SpeechWebLocationActivity extends BaseVoiceActivity {

    public SingleAdDetailResult adDetail;
    /**
     * The same object as adDetail.
     */
    public SingleAdDetailResult adInfo;
    public WebView webView;
    public View webLayout;
    public View landingView;
    public ApkDownloadManager downloader;
    public WebDownloadListener downloadCallback;
    /** Whether the web page was opened from the landing view, which a finished download goes back to. */
    public boolean backOnDownloaded;
    public boolean downloadStarted;
    public BroadcastReceiver installReceiver;

    /** Hands the web page's script {@code event} with the data as JSON. */
    public static void callbackToWeb(SpeechWebLocationActivity activity, String event, Object data) {
        // Gson renders the data as a JavaScript literal, e.g. event "download_result" with a map
        // {status=1} becomes download_result({"status":1}).
        activity.invokeJs(event, new Gson().toJson(data));
    }

    /** Shows the landing view in place of the web page, fading it in when {@code animate}. */
    public static void showLandingView(SpeechWebLocationActivity activity, boolean animate) {
        activity.webLayout.setVisibility(View.GONE);
        activity.landingView.setVisibility(View.VISIBLE);
        // With animate false the landing view shows at once, with no fade.
        if (animate) {
            activity.landingView.setAlpha(0F);
            activity.landingView.animate().alpha(1F).setDuration(300L).start();
        }
    }

    public static void setDownloadStarted(SpeechWebLocationActivity activity, boolean started) {
        activity.downloadStarted = started;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_web_location);
        adDetail = getIntent().getParcelableExtra("data");
        adInfo = adDetail;
        webView = findViewById(R.id.xlx_voice_web_location);
        webLayout = findViewById(R.id.xlx_voice_layout_web);
        landingView = findViewById(R.id.xlx_voice_layout_landing);
        ((TextView) findViewById(R.id.xlx_voice_tv_app_name)).setText(adDetail.adName);
        webView.getSettings().setJavaScriptEnabled(true);
        downloadCallback = new WebDownloadListener(this);
        // The downloader reports to the same listener the install receiver uses, so download and
        // install events reach one object.
        downloader = new ApkDownloadManager(this, downloadCallback);
        webView.setDownloadListener(new WebDownloadListener2(this, downloader));
        findViewById(R.id.xlx_voice_tv_open).setOnClickListener(v -> {
            // Each tap marks the web page as opened from the landing view and loads the landing
            // URL again.
            backOnDownloaded = true;
            landingView.setVisibility(View.GONE);
            webLayout.setVisibility(View.VISIBLE);
            webView.loadUrl(adDetail.webLandingUrl);
        });
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> ActivityRouter.ClickAction.listener.onClose());
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                downloadCallback.onInstallResult(intent.getData().getSchemeSpecificPart());
            }
        };
        IntentFilter installed = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        installed.addDataScheme("package");
        // Registered here and unregistered in onDestroy, one pair per instance.
        registerReceiver(installReceiver, installed);
    }

    /** Calls the web page's script function with the argument (a JavaScript expression), or with none. */
    public void invokeJs(String function, String argument) {
        // A null argument gives an empty call, e.g. ("refresh", null) runs refresh(); the result
        // callback is null, so any return value is discarded.
        webView.evaluateJavascript("javascript:" + function + "(" + (argument == null ? "" : argument) + ")", null);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(installReceiver);
        super.onDestroy();
    }
}
