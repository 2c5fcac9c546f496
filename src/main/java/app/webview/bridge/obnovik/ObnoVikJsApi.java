/*
 * Exposes onGoBack to page JavaScript, which posts a GoBackTask built from the callback through
 * the object that LightBrowserWebView.M returns for the callback's web view.
 */
package app.webview.bridge.obnovik;

import android.webkit.JavascriptInterface;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import app.obnovik.GoBackTask;
import app.obnovik.ObnoVikCallback;
import ixvetro.core.novel.stats.model.WebConfig;
import app.webview.bridge.BridgeConfig;

public class ObnoVikJsApi {
    public static final boolean DEBUG = BridgeConfig.DEBUG;

    public JsCallback jsCallback;

    /**
     * A null callback is rejected here, so onGoBack never dereferences null.
     */
    public ObnoVikJsApi(JsCallback jsCallback) {
        if (jsCallback == null) {
            throw new IllegalArgumentException("jsCallback must not be null.");
        }
        this.jsCallback = jsCallback;
    }

    /**
     * The config is ignored, and the same instance is returned for call chaining.
     */
    public ObnoVikJsApi withConfig(WebConfig webConfig) {
        return this;
    }


    @JavascriptInterface
    public void onGoBack() {
        // The callback must be a ObnoVikCallback or this cast throws.
        ObnoVikCallback callback = (ObnoVikCallback) jsCallback;
        // JavascriptInterface methods are called off the UI thread, so the go-back work is posted
        // instead of being run inline.
        LightBrowserWebView.M(callback.webView).post(new GoBackTask(callback));
    }

    public interface JsCallback {

    }

}
