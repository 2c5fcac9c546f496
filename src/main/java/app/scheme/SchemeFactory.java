/*
 * Builds an endpoint name from the type plus the page object's identity hash in hex, for example
 * "datachannel_1b6d3586".
 */
package app.scheme;

/** Names a page's scheme endpoints: the type and the page's identity. */
public final class SchemeFactory {
    private SchemeFactory() {
    }

    public static String create(String type, Object page) {
        return type + "_" + Integer.toHexString(System.identityHashCode(page));
    }
}
