package com.meltara.speech.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;


public class CallbackClient extends WebViewWrapper.LinkWebViewClient {

    private final WebViewWrapper wrapper;
    private final app.web.WebViewWrapper.WebEventListener listener;

    public CallbackClient(WebViewWrapper webViewWrapper, app.web.WebViewWrapper.WebEventListener listener) {
        webViewWrapper.super();
        this.wrapper = webViewWrapper;
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        listener.onPageFinished(wrapper, url);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        listener.onPageStarted(wrapper, url, favicon);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        listener.onReceivedError(wrapper, errorCode, description, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        listener.onLoadResource(wrapper, url);
        return super.shouldInterceptRequest(view, url);
    }
}
