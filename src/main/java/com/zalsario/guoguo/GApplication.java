/*
 * Initializes process-wide state at app start, passing the application instance to static helper
 * holders.
 */
package com.zalsario.guoguo;

import android.app.Application;

import sdk.core.novel.service.app.AppContext;
import runtime.app.novel.util.AppRuntime;
import app.reader.menu.ResourceUtils;

public class GApplication extends Application {
    @Override
    public void onCreate() {
        // Installed first so exceptions thrown by the initialization calls below also reach this
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(new AppExceptionHandler(this));
        super.onCreate();
        AppContext.init(this);
        AppRuntime.appContext = this;
        ResourceUtils.init(this);
    }
}
