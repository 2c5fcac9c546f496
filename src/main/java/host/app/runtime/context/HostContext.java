/*
 * Returns the top activity when ResourceUtils knows one and otherwise the application context from
 * AppRuntime.
 */
package host.app.runtime.context;

import android.content.Context;

import app.reader.menu.ResourceUtils;
import runtime.app.novel.util.AppRuntime;

/** The host's context for starting pages: the activity in front, else the application. */
public final class HostContext {
    private HostContext() {
    }

    public static Context getCurrent() {
        Context activity = ResourceUtils.getTopActivity();
        return activity != null ? activity : AppRuntime.getAppContext();
    }
}
