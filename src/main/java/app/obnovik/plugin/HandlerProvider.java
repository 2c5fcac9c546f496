/*
 * Holds the process-wide CacheStore, seeded once from ServiceLocator.getIntentHook and replaced by
 * CacheStore.DEFAULT when null.
 */
package app.obnovik.plugin;

import app.obnovik.ServiceLocator;

public abstract class HandlerProvider {
    public static CacheStore handler = ServiceLocator.getIntentHook();

    public static CacheStore getHandler() {
        if (handler == null) {
            handler = CacheStore.DEFAULT;
        }
        return handler;
    }
}
