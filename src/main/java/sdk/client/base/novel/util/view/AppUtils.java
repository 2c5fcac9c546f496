/*
 * Registers on the single shared EventBus; passing the same owner to unregister removes the entry
 * again.
 */
package sdk.client.base.novel.util.view;

import sdk.client.base.bus.EventBus;

/**
 * View helpers of the book detail page.
 */
public final class AppUtils {
    public static <T> void registerEvent(Object owner, Class<T> type, EventBus.Callback<T> callback) {
        EventBus.getInstance().register(owner, type, callback);
    }
}
