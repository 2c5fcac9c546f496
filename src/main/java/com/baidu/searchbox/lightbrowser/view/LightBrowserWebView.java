package com.baidu.searchbox.lightbrowser.view;

import android.content.Context;

import com.baidu.searchbox.ng.browser.NgWebView;

import app.webview.bridge.BridgeCallback;
import ixvetro.core.novel.stats.model.WebConfig;
import app.webview.bridge.cache.NgWebViewPool;

/**
 * Holds the light browser's {@link NgWebView}, taken from the pool for the page's activity.
 */
public class LightBrowserWebView implements BridgeCallback {
    private final NgWebView webView;
    private final WebConfig webConfig = new WebConfig();

    public LightBrowserWebView(Context context) {
        webView = NgWebViewPool.getInstance().obtainWebViewFor(context);
        webView.setNgWebViewHolder(this);
    }

    public static NgWebView M(LightBrowserWebView holder) {
        return holder.webView;
    }

    /** The settings the page's bridges are made with. */
    public WebConfig e() {
        return webConfig;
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
