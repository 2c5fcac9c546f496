/*
 * Extends the engine library to keep the open reader activity's context, which getActivityContext
 * hands back unchanged.
 */
package reader.platform.library;

import android.content.Context;

import org.geometerplus.zlibrary.core.library.ZLibrary;

/**
 * The engine library of the reader activity that is open.
 */
public class ReaderLibrary extends ZLibrary {
    private final Context activityContext;

    public ReaderLibrary(Context activityContext) {
        this.activityContext = activityContext;
    }

    public Context getActivityContext() {
        return activityContext;
    }
}
