/*
 * Holds the process-wide WebPlugin, seeded once from ServiceLocator.getUrlHandler and replaced by
 * WebPlugin.DEFAULT when null.
 */
package app.obnovik.plugin;

import app.obnovik.ServiceLocator;

public abstract class WebPluginProvider {
    public static WebPlugin instance = ServiceLocator.getUrlHandler();

    public static WebPlugin getInstance() {
        if (instance == null) {
            instance = WebPlugin.DEFAULT;
        }
        return instance;
    }
}
