/*
 * Hands out NgWebView instances from one lazily created pool. It reuses views kept on stacks
 * before it builds new ones. Every view built here wraps its context in a MutableContextWrapper,
 * so a reused view can be pointed at the requesting context through reattachContext. prefillCache
 * pushes views built on the application context. obtainWebView pops from the recycled stack only
 * when asked to, then tries the cached stack, and otherwise creates a new view.
 */
package app.webview.bridge.cache;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.MutableContextWrapper;

import com.baidu.searchbox.ng.browser.NgWebView;

import java.util.Stack;

import app.webview.bridge.BridgeConfig;
import app.webview.bridge.context.AppContextProvider;

/**
 * webview 缓存池
 *
 */

public final class NgWebViewPool {

    public static final boolean DEBUG = BridgeConfig.DEBUG;

    /**
     * The field is volatile so that the double-checked creation in getInstance hands other threads
     * a fully built pool.
     */
    public static volatile NgWebViewPool instance;

    public Stack<NgWebView> cachedWebViews = new Stack<>();

    public Stack<NgWebView> recycledWebViews = new Stack<>();

    public final Object lock = new Object();

    /**
     * Follows the chain of ContextWrapper base contexts until it finds an Activity. It returns
     * null for a null context, or for a chain that ends somewhere else, such as the application
     * context.
     */
    public static Activity asActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return asActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static NgWebViewPool getInstance() {
        if (instance == null) {
            synchronized (NgWebViewPool.class) {
                if (instance == null) {
                    instance = new NgWebViewPool();
                }
            }
        }
        return instance;
    }


    public NgWebView obtainWebViewFor(Context context) {
        // A context with no Activity in its wrapper chain yields null here, and obtainWebView then
        // throws IllegalStateException.
        return obtainWebView(asActivity(context), false);
    }

    public final NgWebView obtainWebView(Context applicationContext, boolean useRecycledStack) {
        if (applicationContext == null) {
            throw new IllegalStateException(" your context can not be null or applicationContext.");
        }
        if (DEBUG) {
            StringBuilder debugLog = new StringBuilder("start obtainNgWebView");
            debugLog.append(" context name : ");
            debugLog.append(applicationContext.getClass().getSimpleName());
            debugLog.toString();
        }
        // A recycled view is used only when it is asked for and the stack is non-empty. If the
        // popped entry is null, the code falls through to the cached stack.
        if (useRecycledStack) {
            if (recycledWebViews != null && !recycledWebViews.isEmpty()) {
                NgWebView r = recycledWebViews.pop();
                if (r != null) {
                    return reattachContext(applicationContext, r);
                }
            }
        }
        // When the cache is empty, a new view is built around a MutableContextWrapper so it can
        // later be re-pointed at another context.
        if (cachedWebViews == null || cachedWebViews.isEmpty()) {
            System.currentTimeMillis();
            return new NgWebView(new MutableContextWrapper(applicationContext));
        } else {
            NgWebView webView = cachedWebViews.pop();
            // If a null entry was pushed onto the stack, a fresh view is built under lock instead.
            if (webView == null) {
                return obtainFreshWebView(applicationContext);
            }
            return reattachContext(applicationContext, webView);
        }
    }

    private NgWebView obtainFreshWebView(Context context) {
        synchronized (lock) {
            System.currentTimeMillis();
            return new NgWebView(new MutableContextWrapper(context));
        }
    }
    /**
     * The wrapper is re-pointed only when both arguments are non-null. The cast assumes the view
     * was built with a MutableContextWrapper, as every view created in this class is; any other
     * context throws ClassCastException.
     */
    public final NgWebView reattachContext(Context context, NgWebView webView) {
        if (context != null && webView != null ) {
            if (DEBUG) {
                // pop 出来 , re context
                StringBuilder debugLog = new StringBuilder(" pop a NgWebView ");
                final Context oldContext;
                if (webView.getContext() instanceof MutableContextWrapper) {
                    oldContext = ((MutableContextWrapper) webView.getContext()).getBaseContext();
                } else {
                    oldContext = webView.getContext();
                }
                debugLog.append(", the context is   ");
                debugLog.append(" : ");
                debugLog.append(oldContext.getClass().getSimpleName());
                debugLog.append(" then the mCachedNgWebViewStack size ");
                debugLog.append("  : ").append(cachedWebViews.size());
                debugLog.toString();
            }
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
        }
        return webView;
    }

    /**
     * Pre-creates a cached webview while fewer than two are cached
     */
    public void prefillCache() {
        // Each call adds at most one view, so filling the stack to two takes two calls. The new
        // view wraps the application context until reattachContext swaps it.
        if (cachedWebViews.size() < 2) {
            cachedWebViews.push(new NgWebView(new MutableContextWrapper(AppContextProvider.getContext())));
        }
        if (DEBUG) {
            StringBuilder debugLog = new StringBuilder("mCachedNgWebViewStack size");
            debugLog.append(": ").append(cachedWebViews.size());
            debugLog.toString();
        }
    }


}
