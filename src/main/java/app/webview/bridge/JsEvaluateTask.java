/*
 * Runnable that calls a named JavaScript function in a web view, passing at most one argument.
 */
package app.webview.bridge;

import android.text.TextUtils;

import com.baidu.searchbox.ng.browser.NgWebView;

import org.json.JSONObject;

public class JsEvaluateTask implements Runnable {
    public final String jsonArg;
    public final String callbackName;
    public final NgWebView webView;

    public JsEvaluateTask(NgWebView webView, String jsonArg, String callbackName) {
        this.webView = webView;
        this.jsonArg = jsonArg;
        this.callbackName = callbackName;

    }

    @Override
    public void run() {
        // Nothing is evaluated when the view's a() check returns true.
        if (webView.a()) {
            return;
        }

        // A null or empty jsonArg gives a call with no arguments. Otherwise quote turns the text
        // into a JavaScript string literal, so {"k":1} becomes "{\"k\":1}" and the page function
        // receives the JSON text as a string.
        String params = TextUtils.isEmpty(jsonArg) ? "" : JSONObject.quote(jsonArg);
        StringBuilder builder = new StringBuilder("javascript:");
        builder.append(callbackName);
        builder.append("(");
        builder.append(params);
        builder.append(")");


        webView.evaluateJavascript(builder.toString(), null);
    }
}
