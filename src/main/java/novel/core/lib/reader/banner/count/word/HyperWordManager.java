/*
 * Reads the hypertext word list for the current bookId out of the ad preferences and keeps the
 * non-empty words in words. The same book is loaded only once unless force is given. When at least
 * one word survives, active is set and the raw stored JSON is put into DeviceState for the reader.
 */
package novel.core.lib.reader.banner.count.word;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import lib.shared.core.storage.DeviceState;
import novel.core.lib.common.env.NovelEnv;
import novel.core.lib.module.hudong.data.store.local.prefs.NovelPrefs;

/**
 * The hypertext words of the open book: {@link #load} takes the word list the hypertext ads stored
 * ("key_hypertext_word_list" of NOVEL_SP_AD, its "list") and hands it to the reader as "request_word_data";
 * {@link #active} while the book has words. One per reader session.
 */
public final class HyperWordManager {
    public static HyperWordManager instance;
    public static boolean active;
    public String bookId;
    public String loadedBookId;
    public final List<String> words = new ArrayList<>();

    public static synchronized HyperWordManager getInstance() {
        if (instance == null) {
            instance = new HyperWordManager();
        }
        return instance;
    }

    /** Loads the words for the book; without force a book already loaded is kept. */
    public synchronized void load(boolean force) {
        // A null bookId never counts as already loaded, so it reloads on every call.
        if (!force && bookId != null && bookId.equals(loadedBookId)) {
            return;
        }
        // The book is marked loaded before the read, so a book that yields no words is not read
        // again without force.
        loadedBookId = bookId;
        words.clear();
        SharedPreferences prefs = NovelPrefs.get("NOVEL_SP_AD").prefs;
        // Missing preferences read as an empty list, which leaves words empty and active false.
        String wordList = prefs == null ? "" : prefs.getString("key_hypertext_word_list", "");
        if (!TextUtils.isEmpty(wordList)) {
            try {
                JSONArray list = new JSONObject(wordList).optJSONArray("list");
                // Example: {"list":["a","","b"]} gives words [a, b], because blank entries are
                // skipped.
                for (int i = 0; list != null && i < list.length(); i++) {
                    String word = list.optString(i);
                    if (!TextUtils.isEmpty(word)) {
                        words.add(word);
                    }
                }
            } catch (Exception e) {
                // Malformed JSON drops any words already added, so a bad list never half-loads.
                words.clear();
            }
        }
        active = !words.isEmpty();
        if (active) {
            // The whole stored string goes on as it is, not the filtered words; with no words
            // nothing is written.
            DeviceState.get(NovelEnv.getAppContext()).put("request_word_data", wordList);
        }
    }
}
