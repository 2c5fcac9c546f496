/*
 * Both pause methods only take a view off its current parent; neither stops loading nor frees the
 * view, so the same view can be added back later.
 */
package sdk.core.novel.discovery.home.web;

import android.view.View;
import android.view.ViewGroup;

import sdk.core.novel.browser.light.webview.core.BdWebViewCore;

/**
 * Pausing a web tab: its web view and its state view leave the screen; a selected tab adds them back.
 */
public final class WebViewLifecycle {
    public static void pauseWebView(BdWebViewCore core) {
        if (core == null || core.webView == null) {
            return;
        }
        detach(core.webView);
    }

    public static void pauseStateView(View stateView) {
        detach(stateView);
    }

    /**
     * Does nothing for a null view or one whose parent is not a ViewGroup.
     */
    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
