/*
 * Supplies the current Application through ActivityThread; the other helpers here read resources
 * through it.
 */
package app.novel.core.platform.context;

import android.app.ActivityThread;
import android.content.Context;

/**
 * The running application's context.
 */
public class AppContext {

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
