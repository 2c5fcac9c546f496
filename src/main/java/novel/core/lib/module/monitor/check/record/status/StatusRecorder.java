/*
 * Keeps the latest status entries in memory, at most 100, each a JSON object of module, code,
 * level, message and extra. Every entry is also logged under the NovelStatus tag, and check is the
 * shortcut for reader messages.
 */
package novel.core.lib.module.monitor.check.record.status;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** The reader's status monitor: entries (module, code, level, message, extra) kept for the session and logged. */
public final class StatusRecorder {
    private static final StatusRecorder INSTANCE = new StatusRecorder();
    private static final int MAX_ENTRIES = 100;
    public final List<JSONObject> entries = new ArrayList<>();

    public static StatusRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so calls from different threads cannot interleave while the list is trimmed
     * and added to.
     */
    public synchronized void record(String module, String code, String level, String message, JSONObject extra) {
        JSONObject entry = new JSONObject();
        try {
            entry.put("module", module).put("code", code).put("level", level).put("message", message).put("extra", extra);
        } catch (JSONException e) {
            // An entry that cannot be built is dropped without being kept or logged.
            return;
        }
        // At 100 entries the oldest is removed before the new one is added, so the 101st record
        // pushes out the first.
        if (entries.size() == MAX_ENTRIES) {
            entries.remove(0);
        }
        entries.add(entry);
        Log.d("NovelStatus", entry.toString());
    }

    /** A status message the reader sends: recorded under "reader". */
    public void check(String message) {
        record("reader", "0", "1", message, null);
    }
}
