/*
 * Shared state and JavaScript delivery for the bridges. init stores the Context, WebView and user
 * object and must run before any other call, because every callback casts context to Activity and
 * uses webView. Results go back by loading a "javascript:" URL that calls the function named in
 * callBackName, with each argument escaped and single-quoted.
 */
package sdk.ad.js;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import app.ads2.UserInfo;

public abstract class JsBridgeBase {
    public Context context;
    public WebView webView;
    /**
     * Default page function; JsAdBridge and JsAppBridge replace it in their constructors.
     */
    public String callBackName = "sjmJSSdkCallBack";
    /**
     * Set only by init; JsSdkBridge.getUser reads it and falls back to "{}" when it is null.
     */
    public UserInfo jsCallback;


    /**
     * Posts to the UI thread because WebView.loadUrl must run there, and returns true without
     * waiting. Example with the ad bridge: type "onSjmAdShow", msg "" loads
     * javascript:sjmJSAdSdkCallBack('onSjmAdShow','').
     */
    public boolean executeCallBack(final String type, final String msg) {
        String txt = "executeCallBack,callBackName=" + this.callBackName + ",,type=" + type + ",msg=" + msg;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + callBackName + "('" + escapeJs(type) + "','" + escapeJs(msg) + "')");
            }
        });
        return true;
    }

    /**
     * The three numbers are also sent as quoted strings, so the page gets, for example,
     * '3','1','true' and must convert them itself.
     */
    public boolean executeRewardCallBack(final String type, final String msg, final int amount, final int stepNum, final boolean rewardVerify) {
        String str = "executeCallBack,callBackName=" + this.callBackName + ",,type=" + type + ",msg=" + msg + ",reward=" + amount + ",stepNum=" + stepNum + ",isMultipleReward=" + rewardVerify;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + callBackName + "('" + escapeJs(type) + "','" + escapeJs(msg) + "','" + amount + "','" + stepNum + "','" + rewardVerify + "')");

            }
        });
        return true;
    }

    // Escapes a value so it stays inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // String.valueOf turns a null value into the text "null" before escaping. Backslashes are
        // doubled first so the backslashes added for quotes and line breaks are not doubled again.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }


    public JsBridgeBase() {

    }


    /**
     * Returns this so creation and initialisation can be chained.
     */
    public JsBridgeBase init(Context context, WebView webView, UserInfo jsCallback) {
        this.context = context;
        this.webView = webView;
        this.jsCallback = jsCallback;
        return this;
    }


}
