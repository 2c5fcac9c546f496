/*
 * Lazily creates one shared instance. prefetch and load both only add the position to a set, so
 * repeats collapse: prefetch("a") followed by load("a") leaves one entry.
 */
package ad.sdk.core.config;

import java.util.HashSet;
import java.util.Set;

/**
 * The positions a placement asked for before reading its settings. The settings themselves come
 * with the whole config at init (ad.config.AdManager), so there is nothing more to fetch.
 */
public class ConfigCache {
    public static ConfigCache instance;
    public Set<String> requested = new HashSet<>();

    public static ConfigCache getInstance() {
        if (instance == null) {
            instance = new ConfigCache();
        }
        return instance;
    }

    public void prefetch(String posId) {
        requested.add(posId);
    }

    public void load(String posId) {
        requested.add(posId);
    }
}
