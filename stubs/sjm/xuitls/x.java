// Stand-in for xUtils (renamed sjm.xuitls; no registry serves it): the entry point to its HTTP client.
package sjm.xuitls;

public final class x {
    private static HttpManager http;

    private x() {
    }

    public static synchronized HttpManager http() {
        if (http == null) {
            http = new HttpManager();
        }
        return http;
    }
}
