/*
 * Exposes methods to page JavaScript that return the API list built by ApiProvider. In debug
 * builds, unless the stored switch is off, getAPIs first calls getAnyThreadUrl on the web view and
 * ApiProvider.prepare before returning the list.
 */
package app.webview.bridge;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.JavascriptInterface;

import com.baidu.searchbox.ng.browser.NgWebView;

import ixvetro.core.novel.util.AppConfig;
import app.jsapi.ApiProvider;
import app.webview.bridge.context.AppContextProvider;

public class NgJsApi {

    public static final boolean DEBUG = AppConfig.DEBUG;
    public NgWebView webView;
    public NgJsApi(NgWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public String getAPIs(int type) {
        // The type argument is not read, and every branch ends by returning ApiProvider.getApis().
        if (!DEBUG){
            return ApiProvider.getApis();
        }else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContextProvider.getContext());
            // When the preference has never been stored, the switch reads as true, so debug builds
            // take the prepare path.
            boolean switchJs = sharedPreferences.getBoolean("baidu_js_native_switch_key", true);
            if (!switchJs) return ApiProvider.getApis();
            if (webView != null) {
                webView.getAnyThreadUrl();
                ApiProvider.prepare();
                return ApiProvider.getApis();
            } else {
                return ApiProvider.getApis();
            }
        }
    }

    @JavascriptInterface
    public String getAmendAPIs() {
        return "";
    }
}
