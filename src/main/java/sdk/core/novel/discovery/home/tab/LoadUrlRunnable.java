/*
 * Holds a tab, a URL and a callback name so a load can run later. It runs only if the tab still
 * has a web view and its bridge is not paused.
 */
package sdk.core.novel.discovery.home.tab;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

/**
 * Loads the page the bridge asked for in the tab's web view, unless the tab was paused since; the bridge then tells the
 * named function of the tab's visibility.
 */
public class LoadUrlRunnable implements Runnable {
    private final NovelWebTab tab;
    private final String url;
    private final String callbackName;

    public LoadUrlRunnable(NovelWebTab tab, String url, String callbackName) {
        this.tab = tab;
        this.url = url;
        this.callbackName = callbackName;
    }

    @Override
    public void run() {
        // A break anywhere from wrapper to web view, or a paused bridge, drops the load silently.
        // A tab without a bridge still loads.
        if (tab.webViewWrapper == null || tab.webViewWrapper.getWebViewCore() == null
                || tab.webViewWrapper.getWebViewCore().webView == null
                || (tab.jsBridge != null && tab.jsBridge.isPaused())) {
            return;
        }
        tab.webViewWrapper.getWebViewCore().webView.loadUrl(url);
        if (tab.jsBridge != null) {
            // The request is cleared and the visibility callback named only after the load has
            // been issued.
            tab.jsBridge.clearPendingUrl();
            tab.jsBridge.setCallbackName(callbackName);
        }
    }
}
