/*
 * Bridge subclass that adds no calls of its own; its two constructors take the web view either
 * directly or through a LightBrowserWebView holder.
 */
package app.core.modules.novel.js;

import android.content.Context;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import app.obnovik.jsbridge.JsBridge;

/**
 * The novel bridge of a light browser page, {@code Bdbox_android_novel}: the bridge calls of {@link JsBridge}.
 */
public class NovelJsInterface extends JsBridge {
    public static final String JAVASCRIPT_INTERFACE_NAME = "Bdbox_android_novel";

    public NovelJsInterface(Context context, BdSailorWebView webView) {
        super(context, webView);
    }

    public NovelJsInterface(Context context, LightBrowserWebView holder) {
        // The holder's g() supplies the web view handed to the bridge.
        super(context, holder.g());
    }
}
