package com.baidu.searchbox.lightbrowser.view;

import android.content.Context;

import com.baidu.searchbox.ng.browser.NgWebView;

import app.webview.bridge.BridgeCallback;
import app.webview.bridge.cache.NgWebViewPool;

/**
 * Holds the light browser's {@link NgWebView}, taken from the pool for the page's activity.
 */
public class LightBrowserWebView implements BridgeCallback {
    private final NgWebView webView;

    public LightBrowserWebView(Context context) {
        webView = NgWebViewPool.getInstance().obtainWebViewFor(context);
        webView.setNgWebViewHolder(this);
    }

    public static NgWebView M(LightBrowserWebView holder) {
        return holder.webView;
    }

    public NgWebView g() {
        return webView;
    }

    /** Goes one page back when the history has one; true when it went back. */
    public boolean i() {
        if (webView.a() || !webView.canGoBack()) {
            return false;
        }
        webView.goBack();
        return true;
    }
}
