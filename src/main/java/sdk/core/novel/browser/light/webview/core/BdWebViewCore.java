/*
 * Wraps a BdSailorWebView together with a config built from its settings at construction. Every
 * operation checks the view for null and does nothing without one. reset clears page state for a
 * fresh load, and release detaches the view so it can be added elsewhere.
 */
package sdk.core.novel.browser.light.webview.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.browser.sailor.BdSailorWebView;

import sdk.core.webkit.settings.KernelWebSettings;

/**
 * The light browser's web view and its configuration.
 */
public class BdWebViewCore {
    public BdSailorWebView webView;
    /**
     * Final and built once, so it keeps the settings of the first web view even if the public
     * webView field is later replaced.
     */
    private final BdWebViewConfig config;

    public BdWebViewCore(Context context) {
        // Delegates so that both constructors build the config the same way.
        this(new BdSailorWebView(context));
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

    /** A core over a web view made elsewhere (a light-browser page's). */
    public BdWebViewCore(BdSailorWebView webView) {
        this.webView = webView;
        // Needs a non-null view, because getSettings is called before any null check.
        config = new BdWebViewConfig(new KernelWebSettings(webView.getSettings()));
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /** Takes the web view out of the layout it was added to; the view itself stays usable. */
    public void release() {
        // Does nothing for a missing view, a view with no parent, or a parent that is not a
        // ViewGroup.
        ViewParent parent = webView == null ? null : webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
    }
}
