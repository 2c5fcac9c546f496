/*
 * Carries the caller's ResultCallback from ObnoVikBridge.onPermission into a BrowserSchemeHandler.
 */
package app.browser.light.plugin;

import app.obnovik.plugin.ResultCallback;

public class ListenerWrapper {
    public final ResultCallback callback;

    public ListenerWrapper(ObnoVikBridge bridge, ResultCallback callback) {
        this.callback = callback;
    }
}
