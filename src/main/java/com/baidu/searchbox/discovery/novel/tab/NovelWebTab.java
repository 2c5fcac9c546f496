/*
 * Base for tabs that show one web page in a NovelLightBrowserView. createView builds the browser,
 * turns off the scrollbar and zoom, installs an error view, a JsBridge named Bdbox_android_novel,
 * a page callback and a long-click listener, and resolves the tab key. Subclasses supply getUrl,
 * which is read once into url, and getTabKey. On selection, the tab reattaches detached views when
 * ColorUtil.isBrowserEnabled, binds the key to the bridge and tells the page it is visible.
 * Unselection and pause pause the bridge and web view. Each finished page load adds the tab to
 * NovelTabManager.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.example.novelaarmerge.R;

import java.util.List;

import org.json.JSONObject;

import app.novel.util.Utils;
import sdk.core.novel.bridge.js.JsBridge;
import sdk.core.novel.browser.env.AppContext;
import sdk.core.novel.browser.light.webview.BdWebViewClient;
import sdk.core.novel.browser.light.webview.BdWebViewInitializer;
import sdk.core.novel.browser.light.webview.core.BdWebViewConfig;
import sdk.core.novel.browser.light.webview.core.BdWebViewCore;
import sdk.core.novel.browser.page.PageCallback;
import sdk.core.novel.common.theme.color.ColorUtil;
import novel.sdk.core.feature.common.NovelLogger;
import sdk.core.novel.discovery.home.tab.ErrorRetryListener;
import sdk.core.novel.discovery.home.tab.LoadUrlRunnable;
import sdk.core.novel.discovery.home.tab.LongClickListener;
import sdk.core.novel.discovery.home.tab.NovelTabManager;
import sdk.core.novel.discovery.home.tab.WebPageCallback;
import sdk.core.novel.discovery.home.web.WebViewLifecycle;
import app.webview.bridge.util.WebViewUtils;
import app.story.loader.AppSettings;
import sdk.core.novel.settings.host.network.NovelNetworkHelper;
import novel.sdk.core.theme.mode.NightModeUtils;
import sdk.core.webkit.settings.KernelWebSettings;

public abstract class NovelWebTab extends NovelTab {
    public NovelLightBrowserView browserView;
    public PageCallback pageCallback;
    public Context tabContext;
    /**
     * State view container of the browser; onTabSelected adds it back when it has no parent.
     */
    public View stateView;
    /**
     * Read from getUrl only in createView; reload loads this value, so a later change to getUrl
     * has no effect until createView runs again.
     */
    public String url;
    public JsBridge jsBridge;
    public NovelLightBrowserWebViewWarpper webViewWrapper;
    /**
     * Resolved at most once: createView looks it up under "selected" with getTabKey as third
     * argument, and initBridge falls back to getTabKey if it is still null.
     */
    public String tabKey;

    public abstract String getTabKey();

    public abstract String getUrl();

    public NovelWebTab(Context context) {
        super(context);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initializes the web view layer with the current context and keeps that context as
        // tabContext.
        BdWebViewInitializer.init(this.tabContext = getContext());
        this.url = getUrl();
        this.browserView = new NovelLightBrowserView(this.tabContext, 2);
        this.webViewWrapper = this.browserView.getObnoVikWebViewWarpper();
        this.stateView = this.browserView.getStateViewContainer();
        BdWebViewCore wm = this.webViewWrapper.getWebViewCore();
        // Each zoom setting is guarded separately because the config, its settings and the inner
        // settings may each be null.
        if (wm != null) {
            if (wm.webView != null) {
                wm.webView.setVerticalScrollBarEnabled(false);
            }
            BdWebViewConfig holder2 = wm.getConfig();
            if (!(holder2 == null || holder2.settings == null || holder2.settings.settings == null)) {
                holder2.settings.settings.setSupportZoom(false);
            }
            if (!(holder2 == null || holder2.settings == null || holder2.settings.settings == null)) {
                holder2.settings.settings.setDisplayZoomControls(false);
            }
            if (!(holder2 == null || holder2.settings == null || holder2.settings.settings == null)) {
                holder2.settings.settings.setBuiltInZoomControls(false);
            }
        }
        WebViewUtils.isFeatureDisabled();
        NovelNetworkErrorView ev = new NovelNetworkErrorView(getContext());
        // Passes 2 when NightModeUtils reports night mode and 0 otherwise.
        ev.setThemeMode(!NightModeUtils.isNightMode() ? 0 : 2);
        ev.setTextButtonClickListener(new ErrorRetryListener(this));
        this.browserView.setErrorView(ev);
        BdWebViewCore core = this.webViewWrapper.getWebViewCore();
        // Uses the same two background values as onNightModeChanged, chosen here by the stored
        // AppSettings night mode.
        int i = -1;
        if (AppSettings.isNightMode()) {
            i = -15132391;
        }
        core.setBackgroundColor(i);
        this.browserView.setBackgroundResource(R.color.GC9);
        this.browserView.setExternalWebViewClient(new TabWebViewClient(null));
        // initBridge may have created the bridge earlier with a null web view core, if selection
        // came before createView; here it is given the core instead of being replaced.
        if (this.jsBridge == null) {
            this.jsBridge = new JsBridge(getContext(), this.webViewWrapper.getWebViewCore());
        } else if (this.jsBridge.getWebView() == null) {
            this.jsBridge.setWebView(this.webViewWrapper.getWebViewCore());
        }
        this.webViewWrapper.getWebViewCore().addJsBridge(this.jsBridge, "Bdbox_android_novel");
        this.pageCallback = new WebPageCallback(this);
        AppContext.getInstance().bind(this.webViewWrapper, this.pageCallback, null);
        BdWebViewCore longClickCore = this.webViewWrapper.getWebViewCore();
        LongClickListener lc = new LongClickListener(this);
        if (longClickCore.webView != null) {
            longClickCore.webView.setOnLongClickListener(lc);
        }
        if (this.webViewWrapper.getWebViewCore().webView != null) {
            this.webViewWrapper.getWebViewCore().webView.cancelLongPress();
        }
        if (this.webViewWrapper.getWebViewCore().webView != null) {
            this.webViewWrapper.getWebViewCore().webView.setLongClickable(false);
        }
        if (this.webViewWrapper.getWebViewCore().getConfig().settings != null) {
            this.webViewWrapper.getWebViewCore().getConfig().settings.setEnabled(true);
        }
        KernelWebSettings settings = this.webViewWrapper.getWebViewCore().getConfig().settings;
        if (settings != null) {
            settings.settings.setCacheMode(0);
        }
        // Skipped when initBridge or an earlier createView has already set the key.
        if (this.tabKey == null) {
            this.tabKey = AppSettings.getString("selected", "", getTabKey());
        }
        return this.browserView;
    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        super.onNightModeChanged(isNight);
        // Does nothing before createView has built the wrapper and its core.
        if (!(this.webViewWrapper == null || this.webViewWrapper.getWebViewCore() == null)) {
            BdWebViewCore core = this.webViewWrapper.getWebViewCore();
            int i = -1;
            if (isNight) {
                i = -15132391;
            }
            core.setBackgroundColor(i);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NovelLogger.debug("NovelWebTab", Utils.LogBuilder.builder("WebPage onDestroy, hashCode= ").append(hashCode()).toString());
        // Removes every child of the browser's parent, not only the browser itself, then nulls
        // browserView so later reload and selection calls skip it.
        if (this.browserView != null) {
            this.browserView.release();
            ViewParent vp = this.browserView.getParent();
            if (vp instanceof ViewGroup) {
                ((ViewGroup) vp).removeAllViews();
            }
            this.browserView = null;
        }
        if (this.webViewWrapper != null) {
            WebViewLifecycle.pauseWebView(this.webViewWrapper.getWebViewCore());
            this.webViewWrapper.destroy();
        }
        // Clears the shared manager's whole tab list, its current tab and its static instance,
        // which affects all tabs, not only this one.
        NovelTabManager tabManager = NovelTabManager.get();
        tabManager.tabs.clear();
        tabManager.current = null;
        NovelTabManager.instance = null;
        this.tabContext = null;
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        NovelLogger.debug("NovelWebTab", Utils.LogBuilder.builder("WebPage onTabSelected, hashCode= ").append(hashCode()).toString());
        // Tabs at any position except 2 are taken out of the manager's list when selected;
        // onPageFinished adds them again after the next page load.
        if (getPosition() != 2) {
            List<NovelTab> tabs = NovelTabManager.get().tabs;
            if (tabs != null && tabs.contains(this)) {
                NovelTabManager.get().removeTab(this);
            }
        }
        if (ColorUtil.isBrowserEnabled()) {
            // Views are added back only when they have no parent, because Android's addView throws
            // for a child that already has one.
            if (this.webViewWrapper != null && this.webViewWrapper.getWebViewCore().webView.getParent() == null && this.browserView != null) {
                this.browserView.addView(this.webViewWrapper.getWebViewCore().webView);
                if (AppContext.DEBUG) {
                    Log.i("java_bing", getClass().getSimpleName() + " onTabSelected");
                }
            }
            if (this.stateView != null && this.stateView.getParent() == null && this.browserView != null) {
                this.browserView.addView(this.stateView);
            }
        }
        // The bridge must exist and carry the key before notifyVisibility reads its callback name.
        initBridge();
        notifyVisibility(true);
    }

    public void loadInitialPage() {
        if (this.jsBridge == null) {
            return;
        }
        // A pending bridge URL is loaded 300 ms later with callback name "show"; otherwise a new
        // JsBridge.Callback is set as the load listener.
        String pendingUrl = this.jsBridge.getPendingUrl();
        if (!TextUtils.isEmpty(pendingUrl)) {
            loadUrlDelayed(pendingUrl, "show");
        } else {
            this.jsBridge.setLoadListener(new JsBridge.Callback() {
            });
        }
    }

    public void initBridge() {
        if (this.jsBridge == null) {
            // Creates the bridge with a null core when createView has not run yet; createView
            // later attaches the core.
            this.jsBridge = new JsBridge(getContext(), this.webViewWrapper != null ? this.webViewWrapper.getWebViewCore() : null);
        }
        if (this.tabKey == null) {
            this.tabKey = getTabKey();
        }
        this.jsBridge.setTabKey(this.tabKey);
    }

    public void loadUrlDelayed(String arguments, String callbackName) {
        // Does nothing without a wrapper and core, with an empty URL, or when the core has no web
        // view. Otherwise View.postDelayed runs a LoadUrlRunnable on the UI thread 300 ms later.
        if (this.webViewWrapper != null && this.webViewWrapper.getWebViewCore() != null && !TextUtils.isEmpty(arguments)) {
            BdWebViewCore core = this.webViewWrapper.getWebViewCore();
            LoadUrlRunnable task = new LoadUrlRunnable(this, arguments, callbackName);
            if (core.webView != null) {
                core.webView.postDelayed(task, 300L);
            }
        }
    }

    @Override
    public void onResume() {
        // Every resume does a full reset and reload, without calling the base hook.
        reload();
    }

    @Override
    public void onPause() {
        NovelLogger.debug("NovelWebTab", Utils.LogBuilder.builder("WebPage onPause, hashCode= ").append(hashCode()).toString());
        // Unlike onTabUnSelected, this does not send a visibility change to the page.
        pauseBridge();
        if (this.webViewWrapper != null) {
            WebViewLifecycle.pauseWebView(this.webViewWrapper.getWebViewCore());
        }
        WebViewLifecycle.pauseStateView(this.stateView);
    }

    @Override
    public void onTabUnSelected() {
        super.onTabUnSelected();
        NovelLogger.debug("NovelWebTab", Utils.LogBuilder.builder("WebPage onTabUnSelected, hashCode= ").append(hashCode()).toString());
        pauseBridge();
        if (this.webViewWrapper != null) {
            WebViewLifecycle.pauseWebView(this.webViewWrapper.getWebViewCore());
        }
        WebViewLifecycle.pauseStateView(this.stateView);
        notifyVisibility(false);
    }

    public final void notifyVisibility(boolean visible) {
        // Runs only when the bridge has a callback name. For the name cb and visible true, it
        // loads javascript:cb({"visible":true}); failures are printed, not thrown.
        if (this.jsBridge != null && !TextUtils.isEmpty(this.jsBridge.getCallbackName()) && this.webViewWrapper != null) {
            try {
                JSONObject params = new JSONObject();
                params.put("visible", visible);
                this.webViewWrapper.loadJavaScript("javascript:" + this.jsBridge.getCallbackName() + "(" + params.toString() + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void pauseBridge() {
        if (this.jsBridge != null) {
            this.jsBridge.pause();
        }
    }

    public void reload() {
        if (this.webViewWrapper != null) {
            // The core is reset first, before the network check, so an offline reload still clears
            // it.
            this.webViewWrapper.getWebViewCore().reset();
        }
        if (this.browserView != null) {
            getContext();
            // When offline, error state 3 is shown and nothing loads. When url is empty, the state
            // is reset but no page loads.
            if (!NovelNetworkHelper.isNetworkConnected()) {
                this.browserView.showErrorState(3);
                return;
            }
            this.browserView.resetState();
            if (!TextUtils.isEmpty(this.url)) {
                this.browserView.loadUrl(this.url);
            }
        }
    }

    public class TabWebViewClient extends BdWebViewClient {
        public TabWebViewClient(WebPageCallback callback) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(BdWebViewCore wv, String overrideUrl) {
            // Loads every navigation in the same web view, and returning true stops the default
            // handling.
            if (wv.webView != null) {
                wv.webView.loadUrl(overrideUrl);
            }
            return true;
        }

        @Override
        public void onReceivedError(BdWebViewCore webView, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onPageFinished(BdWebViewCore wv, String url) {
            super.onPageFinished(wv, url);
            // Each finished page load registers this tab with the manager, including the first
            // load after a removal in onTabSelected.
            NovelTabManager.get().addTab(NovelWebTab.this);
        }
    }
}
