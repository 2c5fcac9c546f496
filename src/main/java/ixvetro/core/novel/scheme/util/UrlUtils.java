/*
 * Splits request paths into their segments for routing.
 */
package ixvetro.core.novel.scheme.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for scheme request paths.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** The non-empty parts of a path split at '/'; null for an empty path. */
    public static String[] splitPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        List<String> parts = new ArrayList<>();
        // Leading, doubled and trailing slashes give no part: "/a//b/" yields [a, b], and "///"
        // yields null.
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        // A non-null result therefore always has at least one part, so callers can read index 0.
        return parts.isEmpty() ? null : parts.toArray(new String[0]);
    }
}
