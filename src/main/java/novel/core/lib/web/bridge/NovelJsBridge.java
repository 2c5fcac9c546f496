/*
 * Adds a fixed footer page type to the base JsBridge and a destroy that releases the bridge's web
 * view.
 */
package novel.core.lib.web.bridge;

import android.content.Context;

import sdk.core.novel.bridge.js.JsBridge;
import sdk.core.novel.browser.light.webview.core.BdWebViewCore;

/**
 * The novel JavaScript bridge ("Bdbox_android_novel") of the reader's footer page; {@link #destroy} lets go of the
 * page when the reader closes.
 */
public class NovelJsBridge extends JsBridge {
    /** The type of the reader's footer page, the one its ads are bound with (2); the reader's bar loads for it. */
    public static final int pageType = 2;

    public NovelJsBridge(Context context, BdWebViewCore webView) {
        super(context, webView);
    }

    public void destroy() {
        // The bridge is paused while its web view is still attached, and the web view is dropped
        // afterwards.
        pause();
        setWebView(null);
    }
}
