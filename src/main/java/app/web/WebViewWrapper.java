/*
 * Engine-neutral interface for a web view, used both for the X5 implementation and for the
 * platform one. Page events are delivered through WebEventListener.
 */
package app.web;

import android.graphics.Bitmap;
import android.view.View;

public interface WebViewWrapper {

    void setOnTouchListener(View.OnTouchListener listener);

    void loadUrl(String url);

    boolean canGoBack();

    boolean canScrollVertically(int direction);

    void goBack();

    void setWebViewClient(WebEventListener client);

    /**
     * A class with empty default methods rather than an interface, so listeners override only the
     * events they need; any event not overridden is ignored.
     */
    class WebEventListener {

        public void onReceivedError(WebViewWrapper view, int errorCode, String description, String failingUrl) {

        }

        public void onPageFinished(WebViewWrapper view, String url) {

        }

        public void onPageStarted(WebViewWrapper view, String url, Bitmap favIcon) {

        }

        public void onLoadResource(WebViewWrapper view, String url) {

        }

    }

}
