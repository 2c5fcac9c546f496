/*
 * Default page event handlers that do nothing. Returning false from shouldOverrideUrlLoading lets
 * the view load the link, and a subclass overrides only what it needs.
 */
package sdk.core.novel.browser.light.webview;

import sdk.core.novel.browser.light.webview.core.BdWebViewCore;

/**
 * Page events of a light-browser web view, for the view's owner; by default the view loads each link itself.
 */
public class BdWebViewClient {
    public boolean shouldOverrideUrlLoading(BdWebViewCore webView, String url) {
        return false;
    }

    public void onReceivedError(BdWebViewCore webView, int errorCode, String description, String failingUrl) {
    }

    public void onPageFinished(BdWebViewCore webView, String url) {
    }
}
