/*
 * Static WebView helpers. They swap scrollbar thumb drawables by reflection on older Android
 * versions, return the base context inside a MutableContextWrapper, and set third-party cookie
 * acceptance where the platform supports it. isFeatureDisabled always returns false and doNothing
 * has an empty body.
 */
package app.webview.bridge.util;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.baidu.browser.sailor.BdSailorWebView;
import com.example.novelaarmerge.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.webview.bridge.BridgeConfig;

public abstract class WebViewUtils {

    public static final boolean DEBUG = BridgeConfig.DEBUG;

    public static boolean isFeatureDisabled() {
        return false;
    }
    public static void doNothing() {
    }
    /**
     * 修改滚动条样式,只对 Android 8.0 及以下版本生效
     *
     */
    public static void applyScrollBarStyle(BdSailorWebView webView) {
        // SDK_INT above O (API 26) returns early, so only API 26 and below get the custom thumbs.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            return;
        }
        setScrollBarDrawables(webView, R.drawable.common_scrollbar_vertical, R.drawable.common_scrollbar_horizontal);
    }

    public static void setScrollBarDrawables(
            View view,
            int vertical,
            int horizontal) {
        if (view == null) {
            return;
        }
        try {
            // Reads View's private mScrollCache, then its scrollBar field, and calls that object's
            // thumb setters. If mScrollCache is null, the getClass call throws and the catch below
            // swallows it.
            Field mScrollCacheField = View.class.getDeclaredField("mScrollCache");
            mScrollCacheField.setAccessible(true);
            Object mScrollCache = mScrollCacheField.get(view);
            Field scrollBarField = mScrollCache.getClass().getDeclaredField("scrollBar");
            scrollBarField.setAccessible(true);
            Object scrollBar = scrollBarField.get(mScrollCache);
            Method mVerticalThumb = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            mVerticalThumb.setAccessible(true);
            // Context.getDrawable exists from API 21 on; older versions use the deprecated
            // Resources.getDrawable.
            mVerticalThumb.invoke(scrollBar, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? view.getContext().getDrawable(vertical) : view.getContext().getResources().getDrawable(vertical));
            Method mHorizontalThumb = scrollBar.getClass().getDeclaredMethod("setHorizontalThumbDrawable", Drawable.class);
            mHorizontalThumb.setAccessible(true);
            mHorizontalThumb.invoke(scrollBar, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? view.getContext().getDrawable(horizontal) : view.getContext().getResources().getDrawable(horizontal));
        } catch (Throwable e) {
            // Any reflection failure leaves the default scrollbars in place. The stack trace is
            // printed only in debug builds.
            if (DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * unwrap context
     *
     * @param webView webView
     * @return Context
     */
    public static Context unwrapContext(BdSailorWebView webView) {
        // Returns the wrapped base context when the view was built with a MutableContextWrapper,
        // as NgWebViewPool builds them. Otherwise it returns the view's own context.
        boolean isMutableContext = webView.getContext() instanceof MutableContextWrapper;
        Context baseContext = webView.getContext();
        return isMutableContext ? ((MutableContextWrapper) baseContext).getBaseContext() : baseContext;
    }

    /**
     * <p>Calls {@link CookieManager#setAcceptThirdPartyCookies} on API 21 and above.</p>
     *
     * @param webView target web view
     * @param accept  should accept
     */
    public static void setThirdPartyCookiesEnabled(WebView webView, boolean accept) {
        // A null view returns before CookieManager is touched, and below API 21 the call is
        // skipped without notice.
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, accept);
        }
    }
}
