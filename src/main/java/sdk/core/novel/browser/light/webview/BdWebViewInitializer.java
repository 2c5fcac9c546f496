/*
 * Initialises the service AppContext only when it has no context yet, so later calls keep the
 * first context.
 */
package sdk.core.novel.browser.light.webview;

import android.content.Context;

import sdk.core.novel.service.app.AppContext;

/**
 * Makes the light browser ready before its first web view: the novel part's context must be known.
 */
public final class BdWebViewInitializer {
    public static void init(Context context) {
        if (AppContext.getAppContext() == null) {
            AppContext.init(context);
        }
    }
}
