/*
 * Passes X5 page events to a WebEventListener, giving the listener the WebViewImpl wrapper instead
 * of the raw view. This way listeners work through the WebViewWrapper interface whichever engine
 * is in use.
 */
package app.web;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public class WebEventClient extends WebViewImpl.DefaultWebViewClient {

    public final WebViewWrapper.WebEventListener listener;
    public final WebViewImpl webViewImpl;

    public WebEventClient(WebViewImpl webViewImpl, WebViewWrapper.WebEventListener listener) {
        // DefaultWebViewClient is an inner class of WebViewImpl, so the superclass must be
        // constructed through the enclosing WebViewImpl instance.
        webViewImpl.super();
        this.webViewImpl = webViewImpl;
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        listener.onPageFinished(webViewImpl, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        listener.onPageStarted(webViewImpl, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        listener.onReceivedError(webViewImpl, errorCode, description, failingUrl);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Every request is reported as a loaded resource. Returning null lets the view load the
        // request normally.
        listener.onLoadResource(webViewImpl, url);
        return null;
    }
}
