/*
 * Every instance is set up the same way at construction: page events go to an NgWebViewClient,
 * JavaScript is on, and an NgJsApi is exposed to page scripts under JS_API_NAME. The class also
 * stores a URL that any thread can read, and the holder object that LightBrowserWebView sets.
 */
package com.baidu.searchbox.ng.browser;

import android.content.Context;

import com.baidu.browser.sailor.BdSailorWebView;

import app.webview.bridge.BridgeCallback;
import app.webview.bridge.NgJsApi;
import app.webview.bridge.NgWebViewClient;

/**
 * The web view of the light browser and its pool: reports page events through {@link NgWebViewClient},
 * keeps the last visited URL for other threads and answers the page's API query through {@link NgJsApi}.
 */
public class NgWebView extends BdSailorWebView {
    public static final String JS_API_NAME = "Bdbox_android_jsapi";

    /**
     * volatile, so a URL written on one thread is seen by reads on other threads without locking.
     */
    private volatile String anyThreadUrl;
    private BridgeCallback ngWebViewHolder;

    public NgWebView(Context context) {
        super(context);
        setWebViewClient(new NgWebViewClient(this));
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NgJsApi(this), JS_API_NAME);
    }

    public String getAnyThreadUrl() {
        return anyThreadUrl;
    }

    public void setAnyThreadUrl(String url) {
        anyThreadUrl = url;
    }

    public BridgeCallback getNgWebViewHolder() {
        return ngWebViewHolder;
    }

    public void setNgWebViewHolder(BridgeCallback holder) {
        ngWebViewHolder = holder;
    }
}
