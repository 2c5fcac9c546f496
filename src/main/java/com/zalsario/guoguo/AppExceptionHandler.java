/*
 * The handler in place at construction is captured as previous, so this must be built before it is
 * installed as the default. Each crash overwrites the file, so only the latest trace is kept.
 */
package com.zalsario.guoguo;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;

/**
 * Keeps the text of an uncaught crash in the file "stack.trace", which AppInfoPlugin reads at the next
 * start, then hands the crash on to the handler that was installed before.
 */
public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final Thread.UncaughtExceptionHandler previous;

    public AppExceptionHandler(Context context) {
        this.context = context;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // MODE_PRIVATE truncates any earlier trace. A failed write is only logged, so the crash
        // still reaches the previous handler.
        try (FileOutputStream out = context.openFileOutput("stack.trace", Context.MODE_PRIVATE)) {
            out.write(Log.getStackTraceString(throwable).getBytes());
        } catch (Exception e) {
            Log.e("AppExceptionHandler", "Could not keep the crash", e);
        }
        // With no previous handler, the chain ends here and the thread just ends.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
