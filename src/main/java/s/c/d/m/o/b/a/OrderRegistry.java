/*
 * Keeps orders in one static map guarded by class-level locks. Putting a key again replaces its
 * order, and find returns null for a key never put or already removed.
 */
package s.c.d.m.o.b.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Pending pay orders by record key, kept until their purchase result arrives.
 */
public final class OrderRegistry {
    private static final Map<String, Object> ORDERS = new HashMap<>();

    private OrderRegistry() {
    }

    public static synchronized void put(String key, Object order) {
        ORDERS.put(key, order);
    }

    public static synchronized Object find(String key) {
        return ORDERS.get(key);
    }

    public static synchronized void remove(String key) {
        ORDERS.remove(key);
    }
}
