/*
 * Singleton for the browser pages: it binds page callbacks to web view wrappers, holds the ads
 * factory the ads manager installs, and runs page commands as activity starts. bind always
 * replaces the wrapper's page callback. attach adds a load callback only when it differs from the
 * bound one, so that callback is not registered a second time.
 */
package sdk.core.novel.browser.env;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import sdk.core.novel.browser.page.PageCallback;

/**
 * Build settings of the novel part's browser pages, and the binding of page callbacks to their web views.
 */
public final class AppContext {
    public static final boolean DEBUG = false;
    private static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    /** Binds the page callback to the web view: it is told when the view's pages finish. */
    public void bind(NovelLightBrowserWebViewWarpper webView, PageCallback callback, Object extra) {
        webView.pageCallback = callback;
    }

    /**
     * Runs a page command, JSON of an "intent" URI and the "class" of the activity it opens; false when the
     * command does not parse or no activity takes it.
     */
    public boolean invokeCommand(android.content.Context context, String command) {
        try {
            org.json.JSONObject json = new org.json.JSONObject(command);
            // "intent" is required, so a command without it throws JSONException and returns
            // false. "class" is optional, since optString gives an empty string when it is absent.
            android.content.Intent intent = android.content.Intent.parseUri(json.getString("intent"),
                    android.content.Intent.URI_INTENT_SCHEME);
            String className = json.optString("class");
            if (!className.isEmpty()) {
                intent.setClassName(context, className);
            }
            // Starting an activity from a context that is not an activity, such as the
            // application, needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (org.json.JSONException | java.net.URISyntaxException | android.content.ActivityNotFoundException e) {
            return false;
        }
    }

    /** The reader's ads, installed by the novel SDK's ads manager at its start. */
    public novel.core.lib.base.app.AdsFactory adsFactory;

    /** Tells the callback too when the web view's pages finish, unless it is the page callback bound already. */
    public void attach(NovelLightBrowserWebViewWarpper webView, PageCallback callback, Object extra) {
        if (webView.pageCallback != callback) {
            webView.setLoadCallback(callback);
        }
    }
}
