/*
 * Returns the stored application context cast to Application.
 */
package ixvetro.core.novel.host;

import android.app.Application;

import sdk.core.novel.service.app.AppContext;

/** The application the novel part runs in. */
public final class ApplicationHolder {
    private ApplicationHolder() {
    }

    public static Application get() {
        // A context that is not an Application throws ClassCastException here.
        return (Application) AppContext.getAppContext();
    }
}
