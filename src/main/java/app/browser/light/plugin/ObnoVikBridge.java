/*
 * Connects a web view to JavaScript interfaces and scheme handlers. A static id-to-class registry
 * lets onNewIntent build extra interfaces reflectively, through createPlugin, from ids named in
 * the intent. createHolder returns a configured UtilsJsBridge, and that same object later comes
 * back as the Object value of onSetup and onConfigChanged. Those two act only when the value is a
 * UtilsJsBridge, so a null holder is simply ignored. onPrepare adds two fixed interfaces, while
 * createRequest and onPermission register handlers on dispatchers under "ubc" and "browser". The
 * web view entry points return early unless isViewValid holds.
 */
package app.browser.light.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.ng.browser.NgWebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONArray;

import app.obnovik.plugin.ResultCallback;
import app.obnovik.plugin.WebPlugin;
import app.obnovik.presenter.PresenterRef;
import app.browser.light.hook.ObnoVikLoader;
import app.browser.light.hook.ObnoVikTag;
import app.obnovik.jsbridge.JsBridge;
import app.core.modules.novel.js.NovelJsInterface;
import app.core.modules.scheme.BrowserSchemeHandler;
import ixvetro.core.novel.scheme.SchemeDispatcher;
import ixvetro.core.novel.scheme.PluginRequest;
import app.core.modules.scheme.UbcSchemeHandler;
import ixvetro.core.novel.stats.model.WebConfig;

import widget.common.type.BrowserType;

public class ObnoVikBridge implements WebPlugin {
    // js id -> javascript interface class
    @SuppressLint(value = "UseSparseArrays")
    public static HashMap<Integer, Class> pluginClasses = new HashMap();

    static {
        pluginClasses.put(9997, NovelJsInterface.class);
    }

    /**
     * Builds the interface class for jsid by reflection, picking the constructor from the kind of
     * web view. It is synchronized on the class, so concurrent callers create plugins one at a
     * time.
     */
    public static synchronized JsBridge createPlugin(Context context, int jsid, BdSailorWebView webview) {
        Class jsclass = pluginClasses.get(jsid);
        if (jsclass == null) {
            return null;
        }

        try {
            Class<?> class2 = Class.forName(jsclass.getName());
            Class[] paramsClasses = new Class[]{Context.class, BdSailorWebView.class};
            // When the web view is an NgWebView wrapping a LightBrowserWebView, the (Context,
            // LightBrowserWebView) constructor is sought and the wrapped holder is passed.
            // Otherwise the (Context, BdSailorWebView) constructor is used with the web view
            // itself.
            if (webview instanceof NgWebView && ((NgWebView) webview).getNgWebViewHolder() instanceof LightBrowserWebView) {
                paramsClasses = new Class[]{Context.class, LightBrowserWebView.class};
            }
            Object[] params = new Object[]{context, paramsClasses[1] == LightBrowserWebView.class ? ((NgWebView) webview).getNgWebViewHolder() : webview};
            try {
                Constructor<?> constructor = class2.getConstructor(paramsClasses);
                try {
                    return (JsBridge) constructor.newInstance(params);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // A missing class, a missing constructor or a throwing constructor is only logged, and the
        // caller gets null.
        return null;
    }

    /**
     * True when the view exists and its a() returns false.
     */
    public final boolean isViewValid(BdSailorWebView webView) {
        return webView != null && !webView.a();
    }

    @Override
    public Object createHolder(Context context, BdSailorWebView webView, ObnoVikTag tag, WebConfig config) {
        if (!isViewValid(webView)) {
            return null;
        }
        UtilsJsBridge holder;
        if (tag != null) {
            holder = new UtilsJsBridge(context, webView, null, tag);
        } else {
            holder = new UtilsJsBridge(context, webView, null, null);
        }
        // The holder gets the "light_" prefix and LIGHT type and is enabled before its interface
        // is exposed under "Bdbox_android_utils".
        holder.setPrefix("light_");
        holder.setType(BrowserType.LIGHT);
        holder.setEnabled(true);
        webView.addJavascriptInterface(holder.getJsInterface(config), "Bdbox_android_utils");
        return holder;
    }

    @Override
    public void onSetup(Object value, ObnoVikLoader loader) {
        if (value instanceof UtilsJsBridge) {
            ((UtilsJsBridge) value).setLoader(loader);
        }
    }

    @Override
    public PluginRequest createRequest(LightBrowserView view) {
        // A fresh UbcSchemeHandler is returned even when no dispatcher is available and nothing
        // gets registered.
        UbcSchemeHandler request = new UbcSchemeHandler();
        if (view != null && view.getDispatcher() != null) {
            view.getDispatcher().register("ubc", request);
        }
        return request;
    }

    @Override
    public void onPrepare(Context context, BdSailorWebView webView, WebConfig config) {
        if (!isViewValid(webView)) {
            return;
        }
        // Both interfaces are created anew on every call and bound to this web view.
        webView.addJavascriptInterface(new SendIntentJsBridge(webView).getJsInterface(config), "Bdbox_android_send_intent");
        webView.addJavascriptInterface(new NovelJsInterface(context, webView), "Bdbox_android_novel");
    }

    @Override
    public void onPermission(SchemeDispatcher opener, ResultCallback<Boolean> callback) {
        // The caller's callback reaches BrowserSchemeHandler through a ListenerWrapper. With a
        // null opener the handler is built but never registered.
        BrowserSchemeHandler handler = new BrowserSchemeHandler(new ListenerWrapper(this, callback));
        if (opener != null) {
            opener.register("browser", handler);
        }
    }

    @Override
    public void onRequestPermissionsResult(Object value, int requestCode, String[] permission, int[] result) {
    }

    @Override
    public void onConfigChanged(Object value, PresenterRef ref) {
        if (value instanceof UtilsJsBridge) {
            ((UtilsJsBridge) value).setPresenterRef(ref);
        }
    }

    @Override
    public void onNewIntent(Context context, BdSailorWebView webview, Intent intent) {
        if (isViewValid(webview) && intent != null) {
            // The "jsids" extra wins whenever it is non-empty. Otherwise "bdsb_light_jsi_ids" is
            // read, which may itself be absent and give null.
            String ids = intent.getStringExtra(TextUtils.isEmpty(intent.getStringExtra("jsids")) ? "bdsb_light_jsi_ids" : "jsids");
            // One try spans the whole loop. The first failure, such as malformed JSON, a
            // non-numeric entry or an interface class lacking a public JAVASCRIPT_INTERFACE_NAME
            // field, is logged and every remaining id is skipped.
            try {
                if (!TextUtils.isEmpty(ids)) {
                    // The value is URL-decoded as UTF-8 and then parsed as a JSON array of ids.
                    // For example, %5B9997%5D decodes to [9997], which asks createPlugin for
                    // NovelJsInterface.
                    JSONArray jsonArray = new JSONArray(URLDecoder.decode(ids, "utf-8"));
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JsBridge jsBridge = createPlugin(context, jsonArray.getInt(i), webview);
                            if (jsBridge != null) {
                                Field field = jsBridge.getClass().getField("JAVASCRIPT_INTERFACE_NAME");
                                if (field != null) {
                                    // The interface name comes from the instance's public
                                    // JAVASCRIPT_INTERFACE_NAME field; an empty name leaves the
                                    // plugin unattached.
                                    String interfaceName = (String) field.get(jsBridge);
                                    if (!TextUtils.isEmpty(interfaceName)) {
                                        webview.addJavascriptInterface(jsBridge, interfaceName);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
