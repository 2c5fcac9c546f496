/*
 * Holds the book being read aloud and the voice chapters keyed by source id, as one shared
 * instance. It answers the player's queries as strings: progress as JSON built from ReaderManager
 * and VoiceState, speed and tone from the settings, and the book as JSON. close delegates the
 * teardown to VoiceController.releaseAll and then finishes the top activity. The book field is set
 * by VoiceController.startVoice and cleared by releaseAll.
 */
package app.novel.reader.voice.tts;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.reader.menu.ResourceUtils;
import app.tts.TtsManager;
import app.tts.model.ChapterInfo;
import reader.info.BookInfo;
import reader.model.settings.ReaderSettings;

/** The book being read aloud and its voice chapters by source id. */
public class VoiceManager {
    private static VoiceManager instance;

    /**
     * Keys are source ids; isVoiceData checks membership, and VoiceController.releaseAll empties
     * the map.
     */
    public final Map<String, ChapterInfo> chapterMap = new HashMap<>();
    public BookInfo bookInfo;

    public static synchronized VoiceManager getInstance() {
        if (instance == null) {
            instance = new VoiceManager();
        }
        return instance;
    }

    /** The chapter, word and progress being read, as JSON. */
    public String getProgressInfo(String data) {
        JSONObject json = new JSONObject();
        try {
            // For example, chapter 3, word 120 and progress 40 give
            // {"chapterIndex":3,"wordIndex":120,"progress":40}. Before any word report, wordIndex
            // is -1.
            json.put("chapterIndex", ReaderManager.getInstance().chapterIndex)
                    .put("wordIndex", VoiceState.getInstance().wordIndex)
                    .put("progress", VoiceState.getInstance().speechProgress);
        } catch (JSONException e) {
            // Callers get null rather than partial JSON.
            return null;
        }
        return json.toString();
    }

    public String getSpeedSelectedInfo() {
        return String.valueOf(ReaderSettings.getSpeed());
    }

    public String getToneSelectedInfo() {
        return TtsManager.getInstance().settingsJson();
    }

    public boolean isVoiceData(String sourceId) {
        // The null check answers false for a missing id before the map lookup.
        return sourceId != null && chapterMap.containsKey(sourceId);
    }

    public String getReadBookInfo() {
        // Null when no book is being read, such as after releaseAll.
        return bookInfo == null ? null : bookInfo.toJson().toString();
    }

    /** Ends the reading aloud and closes the reader in front. */
    public void close() {
        // The state is released first; with no top activity, only the release happens.
        VoiceController.getInstance().releaseAll();
        Activity reader = ResourceUtils.getTopActivity();
        if (reader != null) {
            reader.finish();
        }
    }

    /** Reading starts over on the page: no word is marked. */
    public void resetAndRepaint() {
        VoiceState.getInstance().reset();
        // reset does not touch pendingSync, so the flag is raised after it.
        VoiceState.getInstance().pendingSync = true;
    }
}
