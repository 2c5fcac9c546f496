/*
 * Contract for a web-view plugin: create a holder for a sailor web view and tag, build a plugin
 * request for a view, and receive prepare, setup, configuration-change, new-intent, permission and
 * permission-result calls. DEFAULT is a NoOpWebPlugin.
 */
package app.obnovik.plugin;

import android.content.Context;
import android.content.Intent;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

import app.browser.light.hook.ObnoVikLoader;
import app.browser.light.hook.ObnoVikTag;
import app.obnovik.presenter.PresenterRef;
import ixvetro.core.novel.scheme.PluginRequest;
import ixvetro.core.novel.scheme.SchemeDispatcher;
import ixvetro.core.novel.stats.model.WebConfig;

public interface WebPlugin {
    WebPlugin DEFAULT = new NoOpWebPlugin();

    Object createHolder(Context context, BdSailorWebView bdSailorWebView, ObnoVikTag obnoVikTag, WebConfig webConfig);

    PluginRequest createRequest(LightBrowserView obnoVikView);

    void onConfigChanged(Object obj, PresenterRef presenterRef);

    /**
     * Deprecated, so callers get a compiler warning, yet every implementation must still provide
     * it.
     */
    @Deprecated
    void onNewIntent(Context context, BdSailorWebView bdSailorWebView, Intent intent);

    void onPermission(SchemeDispatcher schemeDispatcher, ResultCallback<Boolean> resultCallback);

    void onPrepare(Context context, BdSailorWebView bdSailorWebView, WebConfig webConfig);

    void onRequestPermissionsResult(Object obj, int i, String[] strArr, int[] iArr);

    void onSetup(Object obj, ObnoVikLoader obnoVikLoader);

}
