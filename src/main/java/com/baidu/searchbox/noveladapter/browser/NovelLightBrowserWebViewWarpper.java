/*
 * Pairs an engine web view core, made together with the wrapper, with a light-browser page and its
 * web holder, both of which are made only on first request. Scripts run in the core's web view.
 * destroy() tears that web view down and drops the page callback, and after that loadJavaScript
 * does nothing because the core's web view is null.
 */
package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import novel.core.lib.common.lib.sailor.web.WebHolder;
import sdk.core.novel.browser.light.webview.core.BdWebViewCore;
import sdk.core.novel.browser.page.PageCallback;

/**
 * Holds a light-browser web view and the page callback bound to it.
 */
public class NovelLightBrowserWebViewWarpper {
    private BdWebViewCore core;
    public PageCallback pageCallback;
    /** Told when a page has finished loading, besides the page callback. */
    public PageCallback loadCallback;

    public NovelLightBrowserWebViewWarpper(Context context) {
        this.context = context;
        core = new BdWebViewCore(context);
    }

    public BdWebViewCore getWebViewCore() {
        return core;
    }

    /** Runs a "javascript:..." URL in the page. */
    public void loadJavaScript(String script) {
        if (core.webView != null) {
            core.webView.loadUrl(script);
        }
    }

    public void setLoadCallback(PageCallback callback) {
        loadCallback = callback;
    }

    public void destroy() {
        if (core.webView != null) {
            core.webView.destroy();
            // Nulling the field makes later loadJavaScript and destroy calls skip the destroyed
            // view.
            core.webView = null;
        }
        pageCallback = null;
    }

    private final Context context;
    private LightBrowserWebView page;
    private WebHolder holder;

    /** The light-browser page of this wrapper, made on first use from the activity of the wrapper's context. */
    public LightBrowserWebView getWebView() {
        if (page == null) {
            page = new LightBrowserWebView(context);
        }
        return page;
    }

    /** The web view core over the web view of {@link #getWebView()}'s page. */
    public WebHolder getWebHolder() {
        if (holder == null) {
            // The holder wraps what LightBrowserWebView.M returns for the page, so asking for the
            // holder first also creates the page.
            holder = new WebHolder(LightBrowserWebView.M(getWebView()));
        }
        return holder;
    }
}
