/*
 * Keeps one day/night callback per owner and fans a mode switch out to all of them. It also holds
 * a static ad listener slot.
 */
package ixvetro.client.core.infra.skin;

import java.util.LinkedHashMap;
import java.util.Map;

import sdk.core.app.theme.listener.ToggleCallback;
import thirdparty.ads.view.callback.AdViewCallback;

/** The views told of day/night switches, by owner; and the ad listener given the shelf's ad container. */
public final class ThemeInflater {
    public static AdViewCallback adListener;
    private static final Map<Object, ToggleCallback> CALLBACKS = new LinkedHashMap<>();

    public static synchronized void register(Object owner, ToggleCallback callback) {
        // Registering again with the same owner replaces its callback. LinkedHashMap keeps the
        // owner's first position, so callbacks are notified in first-registration order.
        CALLBACKS.put(owner, callback);
    }

    public static synchronized void unregister(Object owner) {
        CALLBACKS.remove(owner);
    }

    public static void notifyNightMode(boolean night) {
        ToggleCallback[] callbacks;
        synchronized (ThemeInflater.class) {
            // The callbacks are copied under the lock and called outside it, so a callback may
            // register or unregister without a ConcurrentModificationException. Calls run on the
            // caller's thread.
            callbacks = CALLBACKS.values().toArray(new ToggleCallback[0]);
        }
        for (ToggleCallback callback : callbacks) {
            callback.onNightModeChanged(night);
        }
    }
}
