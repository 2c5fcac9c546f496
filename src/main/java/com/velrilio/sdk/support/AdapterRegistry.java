/*
 * One process-wide set of live adapters. The instance lock guards it, so register and unregister
 * may be called from any thread.
 */
package com.velrilio.sdk.support;

import com.velrilio.sdk.custom.CustomAdapter;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The network adapters with a load running or an ad out, kept from their start to their release.
 */
public class AdapterRegistry {
    private static final AdapterRegistry INSTANCE = new AdapterRegistry();
    /**
     * Identity-based, so two distinct adapters that are equal are both kept, and registering the
     * same instance twice adds nothing.
     */
    private final Set<CustomAdapter> live = Collections.newSetFromMap(new IdentityHashMap<>());

    public static AdapterRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(CustomAdapter adapter) {
        // A null adapter is ignored.
        if (adapter != null) {
            live.add(adapter);
        }
    }

    public synchronized void unregister(CustomAdapter adapter) {
        live.remove(adapter);
    }
}
