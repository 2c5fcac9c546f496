package app.base;

import ixvetro.core.novel.util.AppConfig;
import novel.reader.core.startup.Bootstrap;

public abstract class Switches {
    /**
     * The flag is copied once when the class loads; later changes to AppConfig.enabled are not
     * seen here.
     */
    public static boolean enabled = AppConfig.enabled;
    // Core initialization runs as soon as this class is loaded.
    static {
        Bootstrap.init();
    }
}
