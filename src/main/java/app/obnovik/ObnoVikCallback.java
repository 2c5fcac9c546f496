/*
 * Holds the light browser web view that ObnoVikJsApi's callback interface is given, exposing it to
 * tasks such as GoBackTask.
 */
package app.obnovik;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import app.webview.bridge.obnovik.ObnoVikJsApi;

/**
 * The light browser page that {@link ObnoVikJsApi} acts on.
 */
public class ObnoVikCallback implements ObnoVikJsApi.JsCallback {
    public final LightBrowserWebView webView;

    public ObnoVikCallback(LightBrowserWebView webView) {
        this.webView = webView;
    }
}
