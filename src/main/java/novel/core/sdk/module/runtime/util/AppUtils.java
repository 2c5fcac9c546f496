/*
 * Two thin static helpers: one posts work to a Handler bound to the main looper, and the other
 * adapts an EventCallback to the bus through a method reference.
 */
package novel.core.sdk.module.runtime.util;

import android.os.Handler;
import android.os.Looper;

import novel.core.sdk.platform.event.EventCallback;
import sdk.client.base.bus.EventBus;

/** Runs work on the main thread, and registers event listeners on the app's event bus under an owner. */
public final class AppUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AppUtils() {
    }

    public static void registerRunnable(Runnable runnable) {
        // post only queues the runnable, so it runs later on the main thread, even when called
        // from the main thread.
        MAIN.post(runnable);
    }

    public static <T> void registerListener(Object owner, Class<T> type, EventCallback callback) {
        // The type parameter only fixes the event class; the callback still receives the event as
        // Object and must cast it.
        EventBus.getInstance().register(owner, type, callback::onEvent);
    }
}
