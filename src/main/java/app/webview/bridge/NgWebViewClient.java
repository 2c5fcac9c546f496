/*
 * Passes WebView client callbacks on to an optional SailorEventListener, which is held in a public
 * field set from outside after construction. Whenever a listener is set, each incoming WebView is
 * cast to BdSailorWebView, so a view of any other type makes that callback throw
 * ClassCastException. With no listener every callback does nothing, and the methods that return a
 * value fall back to null or false, which lets the WebView act on its own. doUpdateVisitedHistory
 * also records each new URL on the NgWebView given at construction.
 */
package app.webview.bridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.ng.browser.NgWebView;

import app.sailor.SailorEventListener;

/**
 * Forwards all {@link WebViewClient} callbacks to the optional {@link SailorEventListener}.
 */

public class NgWebViewClient extends WebViewClient {

    /**
     * This is the view whose URL is recorded on history updates. If it is null, that recording is
     * skipped.
     */
    public NgWebView webView;
    /**
     * Nothing in this class assigns this field. While it is null, every callback here does nothing
     * except the URL recording.
     */
    public SailorEventListener sailorListener;
    public NgWebViewClient(NgWebView webView) {
        this.webView = webView;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean
            isReload) {
        if (sailorListener != null) {
            sailorListener.doUpdateVisitedHistory((BdSailorWebView) webView, url, isReload);
        }
        // This runs whether or not a listener is set. It stores the URL with setAnyThreadUrl, and
        // NgJsApi.getAPIs calls the matching getAnyThreadUrl.
        if (webView != null && url != null && this.webView != null) {
            this.webView.setAnyThreadUrl(url);
        }

    }

    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        if (sailorListener != null) {
            sailorListener.onFormResubmission((BdSailorWebView) webView, dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        if (sailorListener != null) {
            sailorListener.onLoadResource((BdSailorWebView) webView, url);
        }
    }

    @Override
    public void onPageCommitVisible(WebView webView, String url) {
        if (sailorListener != null) {
            sailorListener.onPageCommitVisible((BdSailorWebView) webView, url);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (sailorListener != null) {
            sailorListener.onPageFinished((BdSailorWebView) webView, url);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (sailorListener != null) {
            sailorListener.onPageStarted((BdSailorWebView) webView, url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String
            failingUrl) {
        if (sailorListener != null) {
            sailorListener.onReceivedError((BdSailorWebView) webView, errorCode, description, failingUrl);
        }
    }

    /**
     * This request-based error overload goes to a listener method with a different name,
     * onReceivedResourceError, so the listener can tell it apart from the older errorCode overload
     * above.
     */
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        if (sailorListener != null) {
            sailorListener.onReceivedResourceError((BdSailorWebView) webView, request, error);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(
            WebView webView, HttpAuthHandler handler, String host, String realm) {
        if (sailorListener != null) {
            sailorListener.onReceivedHttpAuthRequest((BdSailorWebView) webView, handler, host, realm);
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (sailorListener != null) {
            sailorListener.onReceivedHttpError((BdSailorWebView) webView, request, errorResponse);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView webView, String realm,
                                       String account, String args) {
        if (sailorListener != null) {
            sailorListener.onReceivedLoginRequest((BdSailorWebView) webView, realm, account, args);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        if (sailorListener != null) {
            sailorListener.onReceivedSslError((BdSailorWebView) webView, handler, error);
        }
    }

    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
        if (sailorListener != null) {
            sailorListener.onScaleChanged((BdSailorWebView) webView, oldScale, newScale);
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent event) {
        if (sailorListener != null) {
            sailorListener.onUnhandledKeyEvent((BdSailorWebView) webView, event);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        if (sailorListener != null) {
            return sailorListener.shouldInterceptRequest((BdSailorWebView) webView, url);
        }
        // A null result tells the WebView to load the resource itself.
        return null;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent event) {
        if (sailorListener != null) {
            return sailorListener.shouldOverrideKeyEvent((BdSailorWebView) webView, event);
        }
        // Returning false lets the WebView handle the key event normally.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (sailorListener != null) {
            return sailorListener.shouldOverrideUrlLoading((BdSailorWebView) webView, url);
        }
        // Returning false lets the WebView load the URL itself instead of the app taking over the
        // navigation.
        return false;
    }

}
