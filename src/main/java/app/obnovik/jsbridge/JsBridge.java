/*
 * Base script bridge for a BdSailorWebView: it runs script in the page, injects a bundled asset
 * script, returns JSON results to named page callbacks and shows or hides the soft keyboard on
 * page request. Results go from sendResult to postCallback, which posts a CallJsTask on the view,
 * which calls evaluateJs. Injection goes from injectJS to InjectJsTask, which reads the asset,
 * then to ReplyTask, which runs the script and reports. The constructor creates sender only for an
 * NgWebView whose holder is a LightBrowserWebView; otherwise sender stays null until
 * initStatistics is called.
 */
package app.obnovik.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.ng.browser.NgWebView;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import shared.builder.strings.helper.LogBuilder;
import ixvetro.core.novel.stats.model.StatisticsEvent;
import ixvetro.core.novel.stats.model.StatisticsRecorder;
import ixvetro.core.novel.stats.model.StatisticsSink;
import ixvetro.core.novel.stats.model.WebConfig;
import ixvetro.core.novel.util.AppConfig;
import ixvetro.core.novel.util.NovelUtils;
import app.webview.bridge.BridgeCallback;
import uikit.base.widget.util.AppUiUtils;

public abstract class JsBridge {
    public StatisticsRecorder sender;
    public Context context;
    public BdSailorWebView webView;

    public JsBridge(Context context, BdSailorWebView sailorWebView) {
        this.context = context;
        this.webView = sailorWebView;
        // Only this view and holder pair gets statistics, configured with the WebConfig returned
        // by the holder's e().
        if (sailorWebView instanceof NgWebView) {
            BridgeCallback webViewHolder = ((NgWebView) sailorWebView).getNgWebViewHolder();
            if (webViewHolder instanceof LightBrowserWebView) {
                initStatistics(((LightBrowserWebView) webViewHolder).e());
            }
        }
    }

    public void evaluateJs(String js) {
        // Nothing runs when the view is null, the script is null or empty, or webView.a() returns
        // true.
        if (webView != null && !TextUtils.isEmpty(js) && !webView.a()) {
            // Both bare and URL-form scripts are accepted: alert(1) becomes javascript:alert(1),
            // and a script already prefixed is left unchanged.
            if (!js.startsWith("javascript:")) {
                js = LogBuilder.concat("javascript:", js);
            }
            if (AppConfig.DEBUG) {
                LogBuilder.debug("share result:", js, "BaseJavaScriptInterface");
            }
            // evaluateJavascript exists from API 19 (KITKAT); older versions load the script as a
            // javascript: URL, which is why the prefix is ensured above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(js, null);
            } else {
                webView.loadUrl(js);
            }
        }
    }

    @JavascriptInterface
    public void injectJS(final String str) {
        // Page script calls this off the UI thread; the work is handed to
        // NovelUtils.executeDelayedTask under the name injectJs, so the call returns at once.
        NovelUtils.executeDelayedTask(new InjectJsTask(this, str), "injectJs", 1, 0L);
    }

    public final String readAssetAsScript(Context context, String assetName) {
        String str = "";
        // A null context, an empty asset name or a failed read leaves the empty string, which
        // evaluateJs skips.
        if (!(context == null || TextUtils.isEmpty(assetName))) {
            try {
                InputStream open = context.getAssets().open(assetName);
                byte[] bArr = new byte[open.available()];
                open.read(bArr);
                open.close();
                // Flag 2 is Base64.NO_WRAP, which keeps the encoding on one line so it fits inside
                // the single-quoted string given to atob.
                String encodeToString = Base64.encodeToString(bArr, 2);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("javascript:");
                // Wraps the asset in a function that runs at once and appends a new script element
                // to the head, its text decoded in the page by window.atob, so quotes and line
                // breaks in the asset need no escaping.
                stringBuilder.append("(function() {");
                stringBuilder.append("var parent = document.getElementsByTagName('head').item(0);");
                stringBuilder.append("var script = document.createElement('script');");
                stringBuilder.append("script.type = 'text/javascript';");
                stringBuilder.append("script.innerHTML = window.atob('");
                stringBuilder.append(encodeToString);
                stringBuilder.append("');");
                stringBuilder.append("parent.appendChild(script)");
                stringBuilder.append("})()");
                str = stringBuilder.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    public void sendResult(JSONObject jSONObject, String str) {
        // A null result or an empty callback name is dropped silently; otherwise the JSON text
        // becomes the callback's argument.
        if (jSONObject != null && !TextUtils.isEmpty(str)) {
            postCallback(str, jSONObject.toString());
        }
    }

    /**
     * The sender is tagged with the runtime class's simple name, so each subclass reports under
     * its own name.
     */
    public void initStatistics(WebConfig webConfig) {
        this.sender = new StatisticsSink(webConfig, LogBuilder.newBuilder("").append(getClass()
                .getSimpleName()).toString());
    }

    @JavascriptInterface
    public void showSoftInput(String paramString) {
        // The event is recorded before any argument checks, so empty or malformed requests are
        // counted too.
        StatisticsEvent event = new StatisticsEvent(this.sender);
        event.eventName = "showSoftInput";
        event.send();
        if (TextUtils.isEmpty(paramString))
            return;
        if (this.context == null)
            return;
        JSONObject jSONObject = null;
        // Expects JSON such as {"key":"0"}; a missing key or a parse failure gives the empty key,
        // which matches neither branch below.
        try {
            jSONObject = new JSONObject(paramString);
            paramString = jSONObject.optString("key");
        } catch (JSONException e) {
            e.printStackTrace();
            paramString = "";
        }
        // Key 0 shows the soft input. Key 1 hides it with the decor view's window token, and only
        // when the context is an Activity, since only an activity gives a window here.
        if (TextUtils.equals("0", paramString)) {
            AppUiUtils.setSoftInputVisible(this.context, true);
        } else if (TextUtils.equals("1", paramString) &&
                this.context instanceof Activity) {
            Context context = this.context;
            AppUiUtils.hideSoftInput(context, ((Activity) context).getWindow().getDecorView().getWindowToken());
        }
    }

    public void postCallback(String script, String str) {
        // View.post runs the CallJsTask on the view's UI thread, so results produced on background
        // threads reach the page there; with no view the result is dropped.
        WebView webView = this.webView;
        if (webView != null)
            webView.post(new CallJsTask(this, script, str));
    }
}
