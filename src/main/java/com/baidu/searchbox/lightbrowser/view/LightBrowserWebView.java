/*
 * Wraps one pooled web view for a light browser page and acts as its bridge callback. The
 * constructor takes a web view for the context and registers itself as that view's holder, so code
 * that holds only the web view can reach this object through getNgWebViewHolder. The other methods
 * either forward to the web view (back navigation, the JavaScript switch, downloads, touches) or
 * store page values that other code reads through the public fields.
 */
package com.baidu.searchbox.lightbrowser.view;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.DownloadListener;

import com.baidu.searchbox.ng.browser.NgWebView;

import app.browser.light.hook.ObnoVikLoader;
import app.webview.bridge.BridgeCallback;
import ixvetro.core.novel.stats.model.WebConfig;
import app.webview.bridge.cache.NgWebViewPool;

/**
 * Holds the light browser's {@link NgWebView}, taken from the pool for the page's activity, with the page's
 * name, its web plugin holder ({@link #f()}) and the loader its {@code window.close()} goes to.
 */
public class LightBrowserWebView implements BridgeCallback {
    private final NgWebView webView;
    private final WebConfig webConfig = new WebConfig();
    public Object extension;
    public ObnoVikLoader loader;
    public String pageName;
    public boolean finishOnBack;

    public LightBrowserWebView(Context context) {
        webView = NgWebViewPool.getInstance().obtainWebViewFor(context);
        // Makes this object the web view's holder, which is the value NgWebView.getNgWebViewHolder
        // returns from now on.
        webView.setNgWebViewHolder(this);
    }

    /**
     * Static accessor for the wrapped view; it gives the same result as g().
     */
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

    /** The web plugin's holder of this page (its utility bridge), or null. */
    public Object f() {
        return extension;
    }

    /** Goes one page back when the history has one; true when it went back. */
    public boolean i() {
        // Does nothing and returns false when the web view's a() is true or there is no history
        // entry to go back to.
        if (webView.a() || !webView.canGoBack()) {
            return false;
        }
        webView.goBack();
        return true;
    }

    /** Names the page. */
    public void K(String name) {
        this.pageName = name;
    }

    /** Whether the host finishes when the page has nothing to go back to. */
    public void N(boolean finish) {
        this.finishOnBack = finish;
    }

    /** Turns the page's JavaScript on or off. */
    public void L(boolean enabled) {
        webView.getSettings().setJavaScriptEnabled(enabled);
    }

    public void w(ObnoVikLoader loader) {
        this.loader = loader;
    }

    public void v(DownloadListener listener) {
        webView.setDownloadListener(listener);
    }

    /** A touch on the page. */
    public boolean A(MotionEvent event) {
        return webView.onTouchEvent(event);
    }
}
