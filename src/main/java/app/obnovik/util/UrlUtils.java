/*
 * Reads the appid query param from the light browser's URLs.
 */
package app.obnovik.util;

import android.net.Uri;

/** Reads the light browser's URLs. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** The {@code appid} query param of a URL; null when it has none. */
    public static String parseAppId(String url) {
        Uri uri = Uri.parse(url);
        // getQueryParameter throws on opaque URIs such as "mailto:x", so those return null.
        return uri.isHierarchical() ? uri.getQueryParameter("appid") : null;
    }
}
