/*
 * WebViewWrapper backed by an X5 WebView. It passes navigation, touch and scroll calls straight to
 * that view and sets up its settings when constructed. Page events reach callers through
 * setWebViewClient, which wraps the given listener in a WebEventClient bound to this instance.
 */
package app.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewImpl implements WebViewWrapper {

    public WebView webView;
    public String url;

    public WebViewImpl(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
        // The settings are applied in the constructor, so every instance is configured before any
        // URL is loaded through it.
        initSettings(webView);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setOnTouchListener(View.OnTouchListener listener) {
        webView.setOnTouchListener(listener);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public boolean canScrollVertically(int direction) {
        return webView.canScrollVertically(direction);
    }

    public void goBack() {
        webView.goBack();
    }

    public void setWebViewClient(WebEventListener client) {
        // Each call installs a new WebEventClient, replacing the previous one, so only the latest
        // listener receives events.
        webView.setWebViewClient(new WebEventClient(this, client));
    }

    public void initSettings(WebView webView) {
        Context context = webView.getContext();
        // The download listener is installed here, together with the settings, for every view this
        // class wraps.
        webView.setDownloadListener(new DownloadListenerImpl(this, context));

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        // This is overridden by the later call to false, so media may autoplay without a user
        // gesture.
        webSetting.setMediaPlaybackRequiresUserGesture(true);
        // A text zoom of 100 keeps page text at 100% regardless of the system font scale.
        webSetting.setTextZoom(100);
        webSetting.setSupportZoom(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        // The app cache is limited to 1024 × 1024 × 8 = 8,388,608 bytes (8 MB) and is stored in
        // the app's cache directory.
        webSetting.setAppCacheMaxSize(1024 * 1024 * 8);
        webSetting.setAppCacheEnabled(true);

        String appCachePath = context.getCacheDir().getAbsolutePath();
        webSetting.setAppCachePath(appCachePath);
        webSetting.setAllowFileAccess(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * An empty inner subclass of the X5 WebViewClient. It is used as the base of WebEventClient,
     * which has to be built through an instance of this class.
     */
    public class DefaultWebViewClient extends WebViewClient {


    }

}
