/*
 * Keeps a map from a scheme name to its PluginRequest, plus an optional parent router. dispatch
 * looks up the first path part and falls back to the parent, so a chain of routers ends at a
 * handler or at false. The static invoke builds a request marked "outside", with no callback
 * handler, and starts at the default router.
 */
package ixvetro.core.novel.scheme;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

import app.core.modules.scheme.BrowserSchemeHandler;
import ixvetro.core.novel.scheme.util.UrlUtils;

/**
 * Routes scheme requests ({@code baiduboxapp://NAME/...}) to the handler registered under NAME.
 * {@link #getDefault()} is the application's router ({@code easybrowse/open?url=...} opens the light browser);
 * each light browser page has its own, which hands on to it.
 */
public class SchemeDispatcher {
    /**
     * Declared before the static block below, so it already exists when easybrowse is registered.
     */
    private static final SchemeDispatcher DEFAULT = new SchemeDispatcher();

    private final HashMap<String, PluginRequest> handlers = new HashMap<>();
    private final SchemeDispatcher parent;

    public SchemeDispatcher() {
        this(null);
    }

    /** A router that hands what it has no handler for on to {@code parent}. */
    public SchemeDispatcher(SchemeDispatcher parent) {
        this.parent = parent;
    }

    static {
        DEFAULT.register("easybrowse", new BrowserSchemeHandler(null));
    }

    /** Runs a scheme ({@code baiduboxapp://...}) through the application's router; false when nothing handles it. */
    public static boolean invoke(Context context, String scheme) {
        if (scheme == null || !scheme.startsWith(SchemeRequest.SCHEME_PREFIX)) {
            return false;
        }
        return DEFAULT.dispatch(context, new SchemeRequest(Uri.parse(scheme), "outside"), null);
    }

    public static SchemeDispatcher getDefault() {
        return DEFAULT;
    }

    public void register(String name, PluginRequest handler) {
        // A second handler under the same name replaces the first.
        handlers.put(name, handler);
    }

    public boolean dispatch(Context context, SchemeRequest request, CallbackHandler callbackHandler) {
        String[] path = UrlUtils.splitPath(request.path);
        // For "browser/open" the key is "browser"; an empty path finds no handler.
        PluginRequest handler = path == null ? null : handlers.get(path[0]);
        if (handler != null) {
            return handler.invoke(context, request, callbackHandler);
        }
        // With no parent, an unhandled request gives false.
        return parent != null && parent.dispatch(context, request, callbackHandler);
    }
}
