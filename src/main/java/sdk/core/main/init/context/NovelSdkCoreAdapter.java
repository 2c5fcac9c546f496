/*
 * Gives the core a context for its settings by returning the runtime's application context, so it
 * is null whenever that one is.
 */
package sdk.core.main.init.context;

import android.content.Context;

import runtime.app.novel.util.AppRuntime;

/** The context the novel SDK core keeps its own settings in: the application's. */
public final class NovelSdkCoreAdapter {
    public static Context getInnerContext() {
        return AppRuntime.getAppContext();
    }
}
