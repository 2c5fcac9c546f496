package reader.ui;

import android.content.Context;

import runtime.app.novel.util.AppRuntime;

/**
 * The reader's scrolling (shift mode) page list controller; holds what its menus read.
 */
public class ShiftViewController {

    /** The application context the reader's views are made with. */
    public static Context getAppContext() {
        return AppRuntime.getAppContext();
    }
}
