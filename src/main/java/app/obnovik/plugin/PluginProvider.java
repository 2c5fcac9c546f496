/*
 * Holds the process-wide InterceptPlugin, seeded once from ServiceLocator.getIntentHandler and
 * replaced by InterceptPlugin.DEFAULT when null.
 */
package app.obnovik.plugin;

import app.obnovik.ServiceLocator;

public abstract class PluginProvider {
    public static InterceptPlugin plugin = ServiceLocator.getIntentHandler();

    public static InterceptPlugin getPlugin() {
        if (plugin == null) {
            plugin = InterceptPlugin.DEFAULT;
        }
        return plugin;
    }
}
