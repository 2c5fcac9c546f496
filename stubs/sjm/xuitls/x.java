// Stand-in for xUtils (renamed sjm.xuitls; no registry serves it): the entry point to its HTTP client, databases and image binder.
package sjm.xuitls;

import android.app.ActivityThread;

import sjm.xuitls.ex.DbException;

public final class x {
    private static HttpManager http;
    private static ImageManager image;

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

    /** The database the settings name, in the running application's files. */
    public static DbManager getDb(DbManager.DaoConfig config) throws DbException {
        try {
            // The database opens in ActivityThread's current application, not in the one given to
            // Ext.init, which xUtils uses.
            return new EntityDb(ActivityThread.currentApplication(), config);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public static synchronized ImageManager image() {
        if (image == null) {
            image = new ImageManager();
        }
        return image;
    }
}
