/*
 * Relays page events from the light browser's web view to a container presenter: history updates,
 * resource loads, page start and finish, errors, request interception and URL overriding. It
 * answers some requests itself without asking the presenter. Form resubmission, HTTP auth and SSL
 * errors are always refused, and key events are always left to the web view. The remaining
 * callbacks do nothing.
 */
package app.obnovik.presenter;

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

import app.sailor.SailorEventListener;

/**
 * The page events of the light browser's web view, handed on to its presenter.
 */
public class ExternalWebViewClient implements SailorEventListener {
    public final BaseContainerPresenter presenter;

    public ExternalWebViewClient(BaseContainerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void doUpdateVisitedHistory(BdSailorWebView webView, String url, boolean isReload) {
        presenter.onHistoryUpdated(webView, url, isReload);
    }

    @Override
    public void onFormResubmission(BdSailorWebView webView, Message dontResend, Message resend) {
        // Sending dontResend tells the web view not to post the form again, so a reload of a POST
        // result does not resubmit it.
        dontResend.sendToTarget();
    }

    @Override
    public void onLoadResource(BdSailorWebView webView, String url) {
        presenter.onLoadResource(webView, url);
    }

    @Override
    public void onPageCommitVisible(BdSailorWebView webView, String url) {
    }

    @Override
    public void onPageFinished(BdSailorWebView webView, String url) {
        presenter.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(BdSailorWebView webView, String url, Bitmap favicon) {
        presenter.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedError(BdSailorWebView webView, int errorCode, String description, String failingUrl) {
        presenter.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedResourceError(BdSailorWebView webView, WebResourceRequest request, WebResourceError error) {
        // Only failures of the main frame's document count as page errors; a failed image or
        // script does not.
        if (request.isForMainFrame()) {
            // getDescription returns a CharSequence, so it is turned into a String for the
            // presenter (a null description becomes "null").
            presenter.onReceivedError(webView, error.getErrorCode(), String.valueOf(error.getDescription()),
                    request.getUrl().toString());
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(BdSailorWebView webView, HttpAuthHandler handler, String host, String realm) {
        // Cancelling fails the request with no credentials offered, so pages behind HTTP auth do
        // not load.
        handler.cancel();
    }

    @Override
    public void onReceivedHttpError(BdSailorWebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
    }

    @Override
    public void onReceivedLoginRequest(BdSailorWebView webView, String realm, String account, String args) {
    }

    @Override
    public void onReceivedSslError(BdSailorWebView webView, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load on any certificate error, so the page is never shown over an
        // invalid connection.
        handler.cancel();
    }

    @Override
    public void onScaleChanged(BdSailorWebView webView, float oldScale, float newScale) {
    }

    @Override
    public void onUnhandledKeyEvent(BdSailorWebView webView, KeyEvent event) {
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(BdSailorWebView webView, String url) {
        // Whatever the presenter returns serves the request; under the usual web view contract, a
        // null return lets the network load it.
        return presenter.interceptRequest(webView, url);
    }

    @Override
    public boolean shouldOverrideKeyEvent(BdSailorWebView webView, KeyEvent event) {
        // False leaves every key event to the web view.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(BdSailorWebView webView, String url) {
        // True from the presenter means it handled the URL, so the web view does not navigate
        // there.
        return presenter.shouldOverrideUrl(webView, url);
    }
}
