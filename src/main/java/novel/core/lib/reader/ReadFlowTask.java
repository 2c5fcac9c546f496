/*
 * Takes the read flow held in memory and adds its duration to the book's history row in
 * BookDatabase, making the row when none exists. merge does the JSON work. It finds the entry
 * whose account is null, or appends one with history_duration 0, and adds the seconds to its
 * new_duration. A JSON error leaves the database as it was.
 */
package novel.core.lib.reader;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import novel.core.lib.base.app.db.BookDatabase;
import novel.core.lib.reader.db.HistoryRecord;
import novel.core.lib.reader.flow.ReadFlowManager;
import novel.core.lib.reader.flow.ReadFlowRecord;

/**
 * Moves the read flow still in memory into its book's history row (the read_history entry of the guest account,
 * {"account": null, "history_duration", "new_duration"}: the seconds are added to new_duration), making the row when
 * the book has none. Runs in the background when the reader resets.
 */
public class ReadFlowTask implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl callback;

    public ReadFlowTask(NovelCoreReaderManagerCallbackImpl callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ReadFlowRecord record = ReadFlowManager.getInstance().takeMemoryHistory();
        // takeMemoryHistory is called once. A missing record, or one with no positive duration,
        // ends the run without touching the database.
        if (record == null || record.duration <= 0L) {
            return;
        }
        BookDatabase database = BookDatabase.getInstance();
        HistoryRecord history = database.getHistory(record.gid);
        try {
            // merge runs before any write, so malformed stored history throws here and neither
            // insert nor update happens.
            String json = merge(history == null ? null : history.readHistory, record.duration);
            // With no row for the gid, a new one is inserted holding the fresh history. Otherwise
            // only the existing row's read history is updated.
            if (history == null) {
                HistoryRecord row = new HistoryRecord();
                row.gid = record.gid;
                row.readHistory = json;
                database.insert(row);
            } else {
                database.updateReadHistory(record.gid, json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The read history with the seconds added to the guest entry's new_duration (an entry made if missing). */
    static String merge(String readHistory, long seconds) throws JSONException {
        JSONArray entries = TextUtils.isEmpty(readHistory) ? new JSONArray() : new JSONArray(readHistory);
        JSONObject guest = null;
        // Stops at the first entry whose account is missing or JSON null. Items that are not
        // objects are skipped.
        for (int i = 0; i < entries.length() && guest == null; i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry != null && entry.isNull("account")) {
                guest = entry;
            }
        }
        if (guest == null) {
            // A new guest entry starts with history_duration 0 and goes after the existing
            // entries.
            guest = new JSONObject().put("account", JSONObject.NULL).put("history_duration", 0L);
            entries.put(guest);
        }
        // optLong gives 0 when new_duration is absent. For example, new_duration 120 plus 30
        // seconds becomes 150, and a new entry with 30 seconds gets 30.
        guest.put("new_duration", guest.optLong("new_duration") + seconds);
        return entries.toString();
    }
}
