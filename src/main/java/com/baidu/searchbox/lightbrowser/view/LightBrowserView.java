/*
 * Builds the page in its constructor: the NgWebView from the wrapped LightBrowserWebView fills
 * this frame, the web plugin prepares it and sets permissions on this view's dispatcher, and two
 * JavaScript bridges go onto it. The remaining methods forward loads, host pause and resume,
 * client changes, permission results and cleanup to that NgWebView or to the plugin; the listener,
 * state-view flag and source setters only store their values.
 */
package com.baidu.searchbox.lightbrowser.view;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.baidu.searchbox.ng.browser.NgWebView;

import app.browser.light.hook.ObnoVikTag;
import app.obnovik.ObnoVikCallback;
import app.obnovik.jsbridge.SchemeBridge;
import app.obnovik.plugin.WebPlugin;
import app.obnovik.plugin.WebPluginProvider;
import app.sailor.SailorEventListener;
import app.webview.bridge.NgWebViewClient;
import app.webview.bridge.obnovik.ObnoVikJsApi;
import ixvetro.core.novel.scheme.SchemeDispatcher;

/**
 * The light browser's page view around its {@link LightBrowserWebView}: the web plugin's bridges are added to
 * the page with its back bridge, and the page's scheme calls ({@link #SCHEME_JS_NAME}{@code .dispatch(scheme)}) go to the view's own
 * scheme dispatcher, then to the application's.
 */
public class LightBrowserView extends FrameLayout {
    /** The JS name of the page's scheme bridge (this build's choice: the code names none). */
    public static final String SCHEME_JS_NAME = "Bdbox_android_jsbridge";
    /** The JS name of the page's back bridge {@link ObnoVikJsApi} (this build's choice as well). */
    public static final String BACK_JS_NAME = "Bdbox_android_obnovik";

    /** Told of the page view's state changes. */
    public interface c_2 {
        void c();

        void d();

        void h();
    }

    public final int mode;
    private final LightBrowserWebView webView;
    /**
     * One dispatcher per view, shared by the plugin's permission setup and the scheme bridge.
     */
    private final SchemeDispatcher dispatcher = new SchemeDispatcher(SchemeDispatcher.getDefault());
    private c_2 statesListener;
    private boolean stateViewVisible = true;
    private String source;

    public LightBrowserView(Context context, ObnoVikTag tag, int mode) {
        super(context);
        this.mode = mode;
        webView = new LightBrowserWebView(context);
        NgWebView view = webView.g();
        // The view fills this frame; every later call reaches it through webView.g() again.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Holder creation, prepare and permission setup run in this order, all before either
        // bridge is added.
        WebPlugin plugin = WebPluginProvider.getInstance();
        webView.extension = plugin.createHolder(context, view, tag, webView.e());
        plugin.onPrepare(context, view, webView.e());
        plugin.onPermission(dispatcher, null);
        // Both bridges are added before any page is loaded, so the first page already has them.
        view.addJavascriptInterface(new SchemeBridge(context, dispatcher, null).withStatistics(webView.e()),
                SCHEME_JS_NAME);
        view.addJavascriptInterface(new ObnoVikJsApi(new ObnoVikCallback(webView)).withConfig(webView.e()), BACK_JS_NAME);
    }

    public LightBrowserWebView getObnoVikWebView() {
        return webView;
    }

    public SchemeDispatcher getDispatcher() {
        return dispatcher;
    }

    public void setExternalWebViewClient(SailorEventListener listener) {
        ((NgWebViewClient) webView.g().getWebViewClient()).sailorListener = listener;
    }

    public void setExternalWebChromeClient(WebChromeClient client) {
        // Unlike the call above, this replaces the chrome client outright.
        webView.g().setWebChromeClient(client);
    }

    public void setWebpageStatesChangedListener(c_2 listener) {
        this.statesListener = listener;
    }

    public void setStateViewVisible(boolean visible) {
        this.stateViewVisible = visible;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** Loads a URL in the page. */
    public void s(String url) {
        webView.g().loadUrl(url);
    }

    /** Releases the page's web view. */
    public void b() {
        // removeAllViews takes the view out of this frame before destroy releases it.
        removeAllViews();
        webView.g().destroy();
    }

    /** The host paused. */
    public void c() {
        webView.g().onPause();
    }

    /** The host resumed. */
    public void e() {
        webView.g().onResume();
    }

    /** A permission request's result, for the web plugin. */
    public void j(int requestCode, String[] permissions, int[] grantResults) {
        // The result goes to the plugin together with webView.f().
        WebPluginProvider.getInstance().onRequestPermissionsResult(webView.f(), requestCode, permissions, grantResults);
    }

    /** Low memory: the page drops its in-memory cache. */
    public void A() {
        webView.g().clearCache(false);
    }
}
