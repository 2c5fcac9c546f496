package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;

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
            core.webView = null;
        }
        pageCallback = null;
    }
}
