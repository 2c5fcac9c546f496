/*
 * Builds the list of interface names into a JSON array string once and caches it. Both methods are
 * synchronized on the class, so the cache is only set under that lock.
 */
package app.jsapi;

import org.json.JSONArray;

/**
 * The list of native JS interfaces a page may call, as the JSON array that {@code getAPIs} hands to the page.
 */
public final class ApiProvider {
    private static final String[] INTERFACES = {
            "Bdbox_android_utils", "Bdbox_android_send_intent", "Bdbox_android_novel",
            "Bdbox_android_jsbridge", "Bdbox_android_obnovik"};
    private static String apis;

    private ApiProvider() {
    }

    public static synchronized void prepare() {
        // Calling prepare again rebuilds the same string from the fixed list.
        apis = new JSONArray(java.util.Arrays.asList(INTERFACES)).toString();
    }

    public static synchronized String getApis() {
        // The first getApis call builds the cache when prepare was never called.
        if (apis == null) {
            prepare();
        }
        return apis;
    }
}
