/*
 * Splits a parsed URI into the path used for routing and a map of its query parameters, and keeps
 * the URI and its origin as given.
 */
package ixvetro.core.novel.scheme;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * One scheme call (such as {@code baiduboxapp://browser/open?url=...}) on its way to the scheme dispatcher:
 * the path is the host with the path after it, the params its query.
 */
public class SchemeRequest {
    public static final String SCHEME_PREFIX = "baiduboxapp://";

    public final Uri uri;
    /** Where the call came from, e.g. "inside" for a page's own dispatch. */
    public final String from;
    public String path;
    public HashMap<String, String> params;
    public String referrer;
    public String source;

    public SchemeRequest(Uri uri, String from) {
        this.uri = uri;
        this.from = from;
        String host = uri.getHost();
        String uriPath = uri.getPath();
        // For the prefix followed by "browser/open?url=a", the host is "browser" and the path is
        // "/open", giving "browser/open".
        path = TextUtils.isEmpty(uriPath) ? host : host + uriPath;
        // Opaque URIs are skipped because their query methods throw; with no query, params stays
        // null.
        if (uri.isHierarchical() && !uri.getQueryParameterNames().isEmpty()) {
            params = new HashMap<>();
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
    }
}
