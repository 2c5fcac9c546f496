/*
 * Shows a URL in a page built in code: a Toolbar titled from the intent over a WebView that fills
 * the rest. start() packs the url, title, referer and ad into the intent. onCreate reads them
 * back, keeps the referer in webConfig, hands the WebView to a WebViewWrapper with that referer,
 * and loads the URL through the wrapper.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import com.meltara.speech.common.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.webview.WebViewWrapper;

import app.landing.listener.SpeechWebViewClient;
import app.landing.listener.WebChromeHandler;

/**
 * The SDK's web page: shows the ad's landing or download page (extra "url") through the SDK's web view
 * wrapper; its client keeps web links in the page (with a Referer) and hands other links to the apps that open them.
 */
public class SpeechWebViewActivity extends BaseActivity {

    public SingleAdDetailResult adDetail;
    public WebView webView;
    public WebViewWrapper webViewWrapper;
    public Toolbar titleBar;
    /** The page's title from its opener; when set, the web page's own title does not replace it. */
    public String presetTitle;
    /** The page's web settings from its opener: the referer sent to WeChat Pay pages. */
    public final WebConfig webConfig = new WebConfig();

    public static class WebConfig {
        public String tenpayReferer;
    }

    /**
     * Pass newTask as true when context is not an Activity; starting an activity from such a
     * context without FLAG_ACTIVITY_NEW_TASK fails.
     */
    public static void start(Context context, String url, SingleAdDetailResult detail, String title, String referer, boolean newTask) {
        Intent intent = new Intent(context, SpeechWebViewActivity.class)
                .putExtra("url", url)
                .putExtra("title", title)
                .putExtra("referer", referer)
                .putExtra("data", detail);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adDetail = getIntent().getParcelableExtra("data");
        presetTitle = getIntent().getStringExtra("title");
        webConfig.tenpayReferer = getIntent().getStringExtra("referer");
        titleBar = new Toolbar(this);
        titleBar.setTitle(presetTitle);
        webView = new WebView(this);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 makes the WebView take all the height the toolbar leaves.
        page.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        webView.setWebChromeClient(new WebChromeHandler(this));
        webViewWrapper = new WebViewWrapper(webView, getIntent().getStringExtra("referer"));
        // Set after the wrapper is built, so this client is the one in effect even if the wrapper
        // installs its own.
        webView.setWebViewClient(new SpeechWebViewClient(this));
        String url = getIntent().getStringExtra("url");
        // With no url extra the page stays blank.
        if (url != null) {
            webViewWrapper.loadUrl(url);
        }
    }
}
