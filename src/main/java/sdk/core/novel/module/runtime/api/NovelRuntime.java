/*
 * Static helpers that the novel pages use. The app context comes from AppRuntime, callbacks
 * register on the shared EventBus, tasks run on the main thread, and statistics go to NovelUtils.
 */
package sdk.core.novel.module.runtime.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import ixvetro.core.novel.util.NovelUtils;
import runtime.app.novel.util.AppRuntime;
import sdk.client.base.bus.EventBus;

/** The novel pages' runtime: the application context, the event bus, the main thread and statistics. */
public final class NovelRuntime {
    private NovelRuntime() {
    }

    public static Context getAppContext() {
        return AppRuntime.getAppContext();
    }

    public static <T> void registerEvent(Object owner, Class<T> type, EventBus.Callback<T> callback) {
        EventBus.getInstance().register(owner, type, callback);
    }

    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs at once and synchronously. From any other thread it is
        // posted to a new main-looper Handler and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /** A statistics event; the second extra goes along in the ext map as "extra2". */
    public static void ubcEvent(String from, String type, String page, String source, String value, String extra,
                                String extra2, HashMap<String, String> map) {
        // The caller's map is copied, so adding extra2 never changes it. A null map starts an
        // empty copy, and a null extra2 is left out.
        HashMap<String, String> ext = map == null ? new HashMap<>() : new HashMap<>(map);
        if (extra2 != null) {
            ext.put("extra2", extra2);
        }
        NovelUtils.ubcEvent(from, type, page, source, value, extra, ext);
    }
}
