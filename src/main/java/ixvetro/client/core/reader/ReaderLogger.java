/*
 * Writes debug lines under the one log tag "NovelReader" as "tag.method: message", so log("Shelf",
 * "load", "ok") prints "Shelf.load: ok".
 */
package ixvetro.client.core.reader;

import android.util.Log;

/** The shelf's trace log. */
public final class ReaderLogger {
    public static void log(String tag, String method, String message) {
        Log.d("NovelReader", tag + "." + method + ": " + message);
    }
}
