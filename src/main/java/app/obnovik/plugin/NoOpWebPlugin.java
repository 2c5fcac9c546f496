/*
 * Do-nothing WebPlugin used as WebPlugin.DEFAULT when WebPluginProvider has no instance. Prepare,
 * setup, configuration, intent and permission-result calls are ignored, and both factory methods
 * return null.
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

public final class NoOpWebPlugin implements WebPlugin {
    @Override
    public void onNewIntent(Context context, BdSailorWebView bdSailorWebView, Intent intent) {
    }

    @Override
    public Object createHolder(Context context, BdSailorWebView bdSailorWebView, ObnoVikTag obnoVikTag, WebConfig webConfig) {
        // No holder is created for the view and tag; callers get null.
        return null;
    }

    @Override
    public PluginRequest createRequest(LightBrowserView obnoVikView) {
        // No plugin request is built for the view; null is returned.
        return null;
    }

    @Override
    public void onConfigChanged(Object obj, PresenterRef presenterRef) {
    }

    /**
     * The callback is never invoked, so a caller waiting on the permission result gets no answer
     * from this default.
     */
    @Override
    public void onPermission(SchemeDispatcher schemeDispatcher, ResultCallback<Boolean> resultCallback) {
    }

    @Override
    public void onPrepare(Context context, BdSailorWebView bdSailorWebView, WebConfig webConfig) {
    }

    @Override
    public void onRequestPermissionsResult(Object obj, int i, String[] strArr, int[] iArr) {
    }

    @Override
    public void onSetup(Object obj, ObnoVikLoader obnoVikLoader) {
    }
}
