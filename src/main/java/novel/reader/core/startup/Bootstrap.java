/*
 * A single static entry point that hands start-up to the initializer's default set-up; the class
 * cannot be instantiated.
 */
package novel.reader.core.startup;

import app.novel.init.IxveTroInitializer;

/** The novel core's start: sets the SDK up from the registered AppConfig (IxveTroInitializer runs it once). */
public final class Bootstrap {
    private Bootstrap() {
    }

    public static void init() {
        IxveTroInitializer.getInstance().initDefault();
    }
}
