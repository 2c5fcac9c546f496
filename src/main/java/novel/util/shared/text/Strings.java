/*
 * Small text helpers: a StringBuilder seeded with a starting text, and a broadcast sender for
 * named reader events. The events are sent as broadcasts with the ACTION_EVENT action. The event
 * name and its data travel as string extras.
 */
package novel.util.shared.text;

import android.content.Intent;

import runtime.app.novel.util.AppRuntime;

/** Text helpers of the reader: a builder started with a text, and named events to the app's own receivers. */
public final class Strings {
    /** The broadcast action that carries a named reader event ({@code event}, {@code data}). */
    public static final String ACTION_EVENT = "com.baidu.searchbox.novel.action.READER_EVENT";

    private Strings() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    /** Sends the event to the app's own package; the reader that listens for it acts on it (finish_bdreader closes it). */
    public static void sendEvent(String event, String data) {
        Intent intent = new Intent(ACTION_EVENT).putExtra("event", event).putExtra("data", data);
        // Setting the package limits delivery to this app's own receivers, so no other app can
        // receive the event.
        intent.setPackage(AppRuntime.getAppContext().getPackageName());
        AppRuntime.getAppContext().sendBroadcast(intent);
    }
}
