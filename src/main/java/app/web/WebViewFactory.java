/*
 * Chooses the web engine for a page. It uses X5 only when the class com.tencent.smtt.sdk.WebView
 * can be loaded and useAndroidX5 is exactly 1; then it swaps the layout's WebView for an X5 view
 * and wraps that view in WebViewImpl. Any other case wraps the original WebView.
 */
package app.web;

import android.view.ViewGroup;
import android.webkit.WebView;

public class WebViewFactory {

    public static WebViewWrapper create(WebView webView, String url, int useAndroidX5) {
        boolean teasySupported = true;
        try {
            Class.forName("com.tencent.smtt.sdk.WebView");
        } catch (Exception e) {
            teasySupported = false;
        }

        if (teasySupported && useAndroidX5 == 1) {
            // 替换
            WebViewImpl webViewImpl;
            ViewGroup parent = (ViewGroup) webView.getParent();
            ViewGroup.LayoutParams lp = webView.getLayoutParams();

            // The new view takes the old view's index, layout params and id, so it sits in the
            // same place and lookups by id still find it.
            int index = parent.indexOfChild(webView);
            parent.removeView(webView);

            com.tencent.smtt.sdk.WebView x5webView = new com.tencent.smtt.sdk.WebView(webView.getContext());
            x5webView.setId(webView.getId());
            parent.addView(x5webView, index, lp);

            webViewImpl = new WebViewImpl(x5webView, url);
            return webViewImpl;

        } else {
            return new com.meltara.speech.webview.WebViewWrapper(webView, url);
        }
    }

}
