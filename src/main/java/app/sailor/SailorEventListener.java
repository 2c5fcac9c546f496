/*
 * The callback contract for page-level web view events: one method per event, each taking the web
 * view that raised it as its first argument. Most methods only report. The three should… methods
 * return a decision instead: a response to serve in place of the network load, or true when the
 * listener has taken over the key event or the URL navigation itself.
 */
package app.sailor;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.baidu.browser.sailor.BdSailorWebView;

/**
 * Receives the page events that {@link app.webview.bridge.NgWebViewClient} forwards.
 */
public interface SailorEventListener {
    void doUpdateVisitedHistory(BdSailorWebView webView, String url, boolean isReload);

    /**
     * Exactly one of the two messages should be sent: resend to post the form data again,
     * dontResend to skip it.
     */
    void onFormResubmission(BdSailorWebView webView, Message dontResend, Message resend);

    void onLoadResource(BdSailorWebView webView, String url);

    void onPageCommitVisible(BdSailorWebView webView, String url);

    void onPageFinished(BdSailorWebView webView, String url);

    void onPageStarted(BdSailorWebView webView, String url, Bitmap favicon);

    void onReceivedError(BdSailorWebView webView, int errorCode, String description, String failingUrl);

    void onReceivedResourceError(BdSailorWebView webView, WebResourceRequest request, WebResourceError error);

    /**
     * The handler must be answered with proceed, giving credentials, or with cancel; until then
     * the request waits.
     */
    void onReceivedHttpAuthRequest(BdSailorWebView webView, HttpAuthHandler handler, String host, String realm);

    void onReceivedHttpError(BdSailorWebView webView, WebResourceRequest request, WebResourceResponse errorResponse);

    void onReceivedLoginRequest(BdSailorWebView webView, String realm, String account, String args);

    /**
     * The handler must be answered with proceed or cancel; the load waits until one of them is
     * called.
     */
    void onReceivedSslError(BdSailorWebView webView, SslErrorHandler handler, SslError error);

    void onScaleChanged(BdSailorWebView webView, float oldScale, float newScale);

    void onUnhandledKeyEvent(BdSailorWebView webView, KeyEvent event);

    /**
     * Returning null lets the web view fetch the URL itself.
     */
    WebResourceResponse shouldInterceptRequest(BdSailorWebView webView, String url);

    /**
     * Returning true keeps the key event from the web view.
     */
    boolean shouldOverrideKeyEvent(BdSailorWebView webView, KeyEvent event);

    boolean shouldOverrideUrlLoading(BdSailorWebView webView, String url);
}
