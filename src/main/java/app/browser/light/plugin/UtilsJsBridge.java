/*
 * JavaScript bridge that records every call as a statistics event named by the prefix plus the
 * call's name. Only when it is enabled and the needed loader or presenter is set does it post the
 * work through AppUiUtils.postBackground. The setters must run before the page calls in; until
 * setEnabled(true), calls are only recorded.
 */
package app.browser.light.plugin;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.baidu.browser.sailor.BdSailorWebView;

import app.browser.light.hook.ObnoVikLoader;
import app.browser.light.hook.ObnoVikTag;
import app.obnovik.jsbridge.JsBridge;
import app.obnovik.presenter.PresenterRef;
import ixvetro.core.novel.stats.model.StatisticsEvent;
import ixvetro.core.novel.stats.model.WebConfig;
import uikit.base.widget.util.AppUiUtils;
import widget.common.type.BrowserType;

/**
 * The light browser page's utility bridge, {@code Bdbox_android_utils}: the page closes itself
 * ({@code closeWindow}, through the page's loader) and sets the title bar's title ({@code setTitle}).
 */
public class UtilsJsBridge extends JsBridge {
    public final Activity activity;
    public final ObnoVikTag tag;
    /**
     * Starts empty, so event names are the bare call names: "closeWindow" stays as it is, while
     * with prefix "light_" it becomes "light_closeWindow".
     */
    public String prefix = "";
    public BrowserType type;
    public boolean enabled;
    public ObnoVikLoader loader;
    public PresenterRef presenterRef;

    public UtilsJsBridge(Context context, BdSailorWebView webView, Activity activity, ObnoVikTag tag) {
        super(context, webView);
        this.activity = activity;
        this.tag = tag;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setType(BrowserType type) {
        this.type = type;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLoader(ObnoVikLoader loader) {
        this.loader = loader;
    }

    public void setPresenterRef(PresenterRef presenterRef) {
        this.presenterRef = presenterRef;
    }

    /** The object the page reaches under the bridge's name, recording its events with the page's settings. */
    public Object getJsInterface(WebConfig config) {
        initStatistics(config);
        return this;
    }

    private void record(String name) {
        StatisticsEvent event = new StatisticsEvent(this.sender);
        event.eventName = prefix + name;
        event.send();
    }

    @JavascriptInterface
    public void closeWindow() {
        record("closeWindow");
        // The event is recorded even when the bridge is disabled or has no loader; only the close
        // itself is skipped then.
        if (enabled && loader != null) {
            AppUiUtils.postBackground(loader::onLoad);
        }
    }

    @JavascriptInterface
    public void setTitle(String title) {
        record("setTitle");
        if (enabled && presenterRef != null) {
            // The presenter is read through presenterRef when the posted task runs, not when the
            // page calls.
            AppUiUtils.postBackground(() -> presenterRef.presenter.getActionBar().setTitle(title));
        }
    }
}
