package sdk.core.novel.browser.light.webview.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import sdk.core.webkit.settings.KernelWebSettings;

/**
 * The light browser's web view and its configuration.
 */
public class BdWebViewCore {
    public WebView webView;
    private final BdWebViewConfig config;

    public BdWebViewCore(Context context) {
        webView = new WebView(context);
        config = new BdWebViewConfig(new KernelWebSettings(webView.getSettings()));
    }

    public BdWebViewConfig getConfig() {
        return config;
    }

    public void setBackgroundColor(int color) {
        if (webView != null) {
            webView.setBackgroundColor(color);
        }
    }

    /** Puts the bridge in the page's JavaScript under the name. */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJsBridge(Object bridge, String name) {
        if (webView != null) {
            webView.addJavascriptInterface(bridge, name);
        }
    }

    /** Stops what the page is loading and forgets its history, ready for a fresh load. */
    public void reset() {
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
        }
    }
}
