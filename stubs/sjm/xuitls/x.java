// Stand-in for xUtils (renamed sjm.xuitls; no registry serves it): the entry point to its HTTP client and image binder.
package sjm.xuitls;

public final class x {
    private static HttpManager http;
    private static ImageManager image;

    private x() {
    }

    public static synchronized HttpManager http() {
        if (http == null) {
            http = new HttpManager();
        }
        return http;
    }

    public static synchronized ImageManager image() {
        if (image == null) {
            image = new ImageManager();
        }
        return image;
    }
}
