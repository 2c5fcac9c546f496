/*
 * Looks up a named string override in a replaceable map, falling back to the caller's default.
 */
package ixvetro.core.novel.util;

import java.util.HashMap;

/** Settings that override the novel part's own, by name (for example "SERACHBOX_USE_HTTPS"); none by default. */
public final class HostConfig {
    public static volatile HashMap<String, String> overrides;

    private HostConfig() {
    }

    /** The override of a setting, or the default. */
    public static String get(String name, String defaultValue) {
        // The map is read once, so a concurrent swap cannot split the null check from the lookup.
        HashMap<String, String> map = overrides;
        String value = map == null ? null : map.get(name);
        return value != null ? value : defaultValue;
    }
}
