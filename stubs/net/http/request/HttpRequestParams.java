// Stand-in for xUtils (renamed; no registry serves it): a request's URL and headers.
package net.http.request;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequestParams {
    private final String uri;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequestParams(String uri) {
        this.uri = uri;
    }

    public void addHeader(String name, String value) {
        // A repeated header name replaces the earlier value here, unlike xUtils' addHeader, which
        // keeps both.
        headers.put(name, value);
    }

    public String getUri() {
        return uri;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
