/*
 * Holds state shared between a web page and its tab. Through the two JavaScript methods, the page
 * sets the visibility callback name and a URL to load on the next show; the tab reads, clears and
 * pauses them. pause starts a pause, setTabKey ends it, and LoadUrlRunnable checks isPaused before
 * loading.
 */
package sdk.core.novel.bridge.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import sdk.core.novel.browser.light.webview.core.BdWebViewCore;

/**
 * The novel tabs' JavaScript bridge ("Bdbox_android_novel"): the page names the function that is told when the tab
 * shows or hides, and may ask for a page to load when the tab shows next.
 */
public class JsBridge {
    /** Told when the bridge's web view has loaded what the page asked for. */
    public interface Callback {
    }

    private BdWebViewCore webView;
    private String tabKey;
    /**
     * Volatile because JavaScript interface methods run on a web view thread rather than the main
     * thread, while the tab reads these values from its own code.
     */
    private volatile String callbackName;
    private volatile String pendingUrl;
    private Callback loadListener;
    private boolean paused;

    public JsBridge(Context context, BdWebViewCore webView) {
        this.webView = webView;
    }

    public BdWebViewCore getWebView() {
        return webView;
    }

    public void setWebView(BdWebViewCore webView) {
        this.webView = webView;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
        paused = false;
    }

    /** The page the bridge's web view shows now, or null. */
    public String getCurrentUrl() {
        // Returns null when there is no core or the core has no web view, so callers need not
        // check either.
        return webView != null && webView.webView != null ? webView.webView.getUrl() : null;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public String getPendingUrl() {
        return pendingUrl;
    }

    public void clearPendingUrl() {
        pendingUrl = null;
    }

    public void setLoadListener(Callback listener) {
        loadListener = listener;
    }

    /** True from pause until the tab is selected again (setTabKey): a load posted before then is dropped. */
    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
    }

    /** The page's call: the function to tell of visibility changes. */
    @JavascriptInterface
    public void setVisibleCallback(String name) {
        // Overwrites any earlier name; a null name is stored as is.
        callbackName = name;
    }

    /** The page's call: a page to load when the tab shows next. */
    @JavascriptInterface
    public void loadOnShow(String url) {
        // Only the latest request is kept. LoadUrlRunnable clears it once it has issued a load.
        pendingUrl = url;
    }
}
