// Stand-in for xUtils (renamed sjm.xuitls; no registry serves it): the entry point to its HTTP client.
package sjm.xuitls;

public final class x {
    private static HttpManager http;

    private x() {
    }

    /** What the app hands xUtils at start: the application and whether to log. */
    public static final class Ext {
        public static android.app.Application app;
        public static boolean debug;

        public static void init(android.app.Application application) {
            app = application;
        }

        public static void setDebug(boolean isDebug) {
            debug = isDebug;
        }
    }

    public static synchronized HttpManager http() {
        if (http == null) {
            http = new HttpManager();
        }
        return http;
    }
}
