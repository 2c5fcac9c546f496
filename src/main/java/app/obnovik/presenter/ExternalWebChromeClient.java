/*
 * Forwards a web view's progress, title and icon events to a container presenter. It closes a
 * page's window by calling onLoad on the loader of the LightBrowserWebView that holds the web
 * view.
 */
package app.obnovik.presenter;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.ng.browser.NgWebView;

/**
 * The light browser web view's progress, title and icon, handed on to its presenter; the page's
 * {@code window.close()} goes to the page's loader.
 */
public class ExternalWebChromeClient extends WebChromeClient {
    public final BaseContainerPresenter presenter;

    public ExternalWebChromeClient(BaseContainerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The cast requires a BdSailorWebView; any other WebView fails here with a
        // ClassCastException.
        presenter.onProgressChanged((BdSailorWebView) view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        presenter.onTitleChanged(title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        // The presenter gets the page URL, not the icon bitmap.
        presenter.onIconReceived((BdSailorWebView) view, view.getUrl());
    }

    @Override
    public void onCloseWindow(WebView window) {
        // A window that is not an NgWebView held by a LightBrowserWebView, or one without a
        // loader, is ignored.
        if (window instanceof NgWebView && ((NgWebView) window).getNgWebViewHolder() instanceof LightBrowserWebView) {
            LightBrowserWebView holder = (LightBrowserWebView) ((NgWebView) window).getNgWebViewHolder();
            if (holder.loader != null) {
                holder.loader.onLoad();
            }
        }
    }
}
