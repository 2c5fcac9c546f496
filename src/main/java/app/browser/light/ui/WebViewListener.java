/*
 * Callback set for a web view's page lifecycle: start, finish, resource loads, errors, progress,
 * title, icon and history updates, and view teardown. Two methods steer loading: shouldOverrideUrl
 * returns a boolean for each URL, and interceptRequest may return a WebResourceResponse for it.
 * isFinished reports a finished state, and LightBrowserView.c_2 is extended as well.
 */
package app.browser.light.ui;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

public interface WebViewListener extends LightBrowserView.c_2 {
    void onPageStarted(BdSailorWebView webkit, String url, Bitmap favicon);

    void onPageFinished(BdSailorWebView webkit, String url);

    void onLoadResource(BdSailorWebView webkit, String url);

    boolean shouldOverrideUrl(BdSailorWebView webkit, String url);

    WebResourceResponse interceptRequest(BdSailorWebView webkit, String url);

    void onReceivedError(BdSailorWebView webkit, int i, String description, String url);

    void onProgressChanged(BdSailorWebView webkit, int progress);

    void onTitleChanged(String title);

    void onDestroyView();

    void onIconReceived(BdSailorWebView webkit, String url);

    void onPageReset();

    void onHistoryUpdated(BdSailorWebView webkit, String url, boolean isReload);

    boolean isFinished();
}
