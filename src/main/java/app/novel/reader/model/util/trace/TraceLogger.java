/*
 * Writes one verbose log line with the step text under the fixed tag "ReaderTrace".
 */
package app.novel.reader.model.util.trace;

import android.util.Log;

/** Marks a step of the reader's chapter loading in the log. */
public final class TraceLogger {
    private TraceLogger() {
    }

    public static void trace(String step) {
        Log.v("ReaderTrace", step);
    }
}
