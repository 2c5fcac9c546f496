/*
 * Wraps a WebView behind the app.web.WebViewWrapper interface and forwards navigation, scroll and
 * touch calls straight to it. The constructor configures the view once: JavaScript, DOM storage,
 * an app cache in the cache directory, a wide viewport and an external download listener.
 * setWebViewClient installs a CallbackClient. Its LinkWebViewClient base keeps http(s) links
 * inside this WebView with a Referer header and passes other schemes to any activity that can view
 * them.
 */
package com.meltara.speech.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class WebViewWrapper implements app.web.WebViewWrapper {

    public WebView webView;
    /**
     * Sent as Referer only for the payment host in shouldOverrideUrlLoading; other links use the
     * current page URL instead.
     */
    public String refererUrl;

    public WebViewWrapper(WebView webView, String refererUrl) {
        this.webView = webView;
        this.refererUrl = refererUrl;

        setupWebView(webView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        webView.setOnTouchListener(l);
    }

    @Override
    public void loadUrl(String originUrl) {
        webView.loadUrl(originUrl);
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return webView.canScrollVertically(direction);
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public void setWebViewClient(app.web.WebViewWrapper.WebEventListener listener) {
        // Each call builds a new client that replaces any earlier one, so only the latest listener
        // receives events.
        CallbackClient client = new CallbackClient(this, listener);
        webView.setWebViewClient(client);
    }

    public void setupWebView(WebView webView) {
        // Downloads are not handled in-app; their URL is passed to an external viewer.
        webView.setDownloadListener(new ExternalDownloadListener(webView.getContext()));

        WebSettings settings = webView.getSettings();
        
        settings.setJavaScriptEnabled(true);

        settings.setPluginState(WebSettings.PluginState.ON);
        //该接口定义几种播放多媒体的类型是否需要用户手势操作
        settings.setMediaPlaybackRequiresUserGesture(true);

        // 设置网页字体大小
        settings.setTextZoom(100);
        settings.setSupportZoom(true);

        settings.setUseWideViewPort(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        
        settings.setDomStorageEnabled(true);
        //开启存缓数据缓存清单支持
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setAppCacheEnabled(true);
        String cacheDirPath = webView.getContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(cacheDirPath);


        // 支持文件读取
        settings.setAllowFileAccess(true);

        // 支持通过js打开新的窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // This later call overrides the true set above, so media can play without a user gesture.
        settings.setMediaPlaybackRequiresUserGesture(false);

        // 混合内容兼容模式：只允许图片、媒体等被动内容，禁止脚本
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // SDK_INT > LOLLIPOP means API 22 and up, so API 21 keeps the default mixed-content
            // mode.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }


    /**
     * WebViewClient
     */
    public class LinkWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Context context = view.getContext();

                // 网络链接在当前 WebView 中加载，并带上 Referer
                if (URLUtil.isNetworkUrl(url)) {
                    //针对微信H5支付处理
                    if (url.contains("https://wx.tenpay.com") && !TextUtils.isEmpty(refererUrl)) {
                        // The payment host gets the stored refererUrl only when one was given; an
                        // empty refererUrl falls through to the current-page Referer.
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", refererUrl);
                        view.loadUrl(url, extraHeaders);
                    } else {
                        // The Referer is the wrapper's WebView current URL, which is the page the
                        // link was followed from.
                        Map<String, String> extraHeaders = Collections.singletonMap("Referer", webView.getUrl());
                        view.loadUrl(url, extraHeaders);
                    }
                    // Returning true marks the navigation as handled, because the load was
                    // restarted above with headers.
                    return true;
                }

                //处理非http(s)开头的URL
                Intent intent;
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing component and selector leaves resolution to the action, the data and
                // the browsable category alone.
                intent.setComponent(null);
                intent.setSelector(null);
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

                // Returns true even when no activity resolves, so the WebView never tries to load
                // a non-network scheme itself.
                return true;
            } catch (Exception e) {
                // Any failure, such as a bad URI or a start error, falls back to WebViewClient's
                // default decision.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    public static class ExternalDownloadListener implements DownloadListener {
        public final Context context;

        public ExternalDownloadListener(Context c) {
            context = c;
        }

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // NEW_TASK lets the start succeed when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no app can view the URL, the download is dropped without notice.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }
}
