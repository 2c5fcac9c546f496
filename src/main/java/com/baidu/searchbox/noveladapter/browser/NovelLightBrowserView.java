/*
 * A FrameLayout that stacks a wrapped web view with a state container above it, and sends page
 * events to several listeners. A private WebViewClient, built with the wrapper's core, forwards
 * URL overrides, page finishes and main-frame errors to a replaceable external client. On page
 * finish it also calls the wrapper's page and load callbacks. A main-frame error records its code
 * and shows the state container when an error view is set. A new page start hides it again.
 * release() swaps in a fresh default client and removes both children.
 */
package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import sdk.core.novel.browser.light.webview.BdWebViewClient;
import sdk.core.novel.browser.light.webview.core.BdWebViewCore;

/**
 * A light browser: its web view, and above it a state container that shows the error view when a page fails.
 * Page events go to the external client and to the page callback bound to the web view.
 */
public class NovelLightBrowserView extends FrameLayout {
    /**
     * The mode is stored as given and not read in this class.
     */
    public final int mode;
    private final NovelLightBrowserWebViewWarpper wrapper;
    private final FrameLayout stateViewContainer;
    private View errorView;
    /**
     * This starts as a default client, so the page client always has a non-null target.
     */
    private BdWebViewClient externalClient = new BdWebViewClient();
    /** The error state shown (3: no network), or 0 while the page shows. */
    public int errorState;

    public NovelLightBrowserView(Context context, int mode) {
        super(context);
        this.mode = mode;
        wrapper = new NovelLightBrowserWebViewWarpper(context);
        stateViewContainer = new FrameLayout(context);
        stateViewContainer.setVisibility(GONE);
        BdWebViewCore core = wrapper.getWebViewCore();
        // The page client is built with the same core instance the wrapper returns, so every
        // external callback receives that core.
        core.webView.setWebViewClient(new PageClient(core));
        addView(core.webView);
        // The state container is added after the web view, so it draws on top of the page.
        addView(stateViewContainer);
    }

    public NovelLightBrowserWebViewWarpper getObnoVikWebViewWarpper() {
        return wrapper;
    }

    public View getStateViewContainer() {
        return stateViewContainer;
    }

    public void setErrorView(View view) {
        // Only one error view is kept; setting a new one removes the previous one.
        stateViewContainer.removeAllViews();
        errorView = view;
        stateViewContainer.addView(view);
    }

    public void setExternalWebViewClient(BdWebViewClient client) {
        externalClient = client;
    }

    public void loadUrl(String url) {
        BdWebViewCore core = wrapper.getWebViewCore();
        // With no core or web view, the call does nothing.
        if (core != null && core.webView != null) {
            core.webView.loadUrl(url);
        }
    }

    public void showErrorState(int state) {
        errorState = state;
        // The state is recorded even when no error view is set; in that case the container stays
        // hidden.
        stateViewContainer.setVisibility(errorView != null ? VISIBLE : GONE);
    }

    public void resetState() {
        errorState = 0;
        stateViewContainer.setVisibility(GONE);
    }

    public void release() {
        // The external client is replaced with a default one, so late callbacks from the web view
        // no longer reach the old client.
        externalClient = new BdWebViewClient();
        removeAllViews();
    }

    private final class PageClient extends WebViewClient {
        private final BdWebViewCore core;

        PageClient(BdWebViewCore core) {
            this.core = core;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Whether the URL load is taken over is decided entirely by the external client.
            return externalClient.shouldOverrideUrlLoading(core, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new page load clears the error state and hides the error view.
            resetState();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The external client hears first, then the wrapper's page callback, then its load
            // callback, each only when set.
            externalClient.onPageFinished(core, url);
            if (wrapper.pageCallback != null) {
                wrapper.pageCallback.onPageFinished(url);
            }
            if (wrapper.loadCallback != null) {
                wrapper.loadCallback.onPageFinished(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Errors for subresources such as images are ignored, so only a failed main page shows
            // the error state.
            if (request.isForMainFrame()) {
                // The WebView error code is stored as the error state before the external client
                // is told.
                showErrorState(error.getErrorCode());
                externalClient.onReceivedError(core, error.getErrorCode(), String.valueOf(error.getDescription()),
                        request.getUrl().toString());
            }
        }
    }
}
