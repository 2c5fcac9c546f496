/*
 * Bridges the reader's settings and the voice player through one lazily created instance.
 * settingsJson gathers speed, speaker, tone and multi-role into JSON. refresh, updateSession and
 * prepare pass it on through ExpTransLoader, which forwards it only when it has changed, and
 * refresh resets the loader first so that the same settings go out again. The lifecycle fields
 * record whether the reader is in front and whether reading continues after stop.
 */
package app.tts;

import android.app.Activity;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import app.MultiRoleManager;
import app.novel.core.module.tts.voice.FloatMenuManager;
import app.novel.core.module.tts.voice.NovelPlayerManager;
import app.tts.model.TtsSession;
import reader.model.callback.ReaderActionCallback;
import reader.model.settings.ReaderSettings;
import reader.model.tts.TtsToneConfig;

/**
 * The reader side of read-aloud: hands the voice settings (speed, voice, AI multi-role) to the
 * player, and follows the reader's lifecycle and the player's reading.
 */
public class TtsManager {
    private static TtsManager instance;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized TtsManager getInstance() {
        if (instance == null) {
            instance = new TtsManager();
        }
        return instance;
    }

    /** The voice settings as the player reads them. */
    public String settingsJson() {
        JSONObject settings = new JSONObject();
        try {
            settings.put("speed", ReaderSettings.getSpeed());
            // A negative speaker index from the config is clamped to 0, so -1 is sent as 0.
            settings.put("speaker", Math.max(TtsToneConfig.getSpeakerIndex(), 0));
            settings.put("hard_tone", TtsToneConfig.isHardTone());
            settings.put("multi_role", MultiRoleManager.getInstance().isAiMultiRoleOn());
        } catch (JSONException e) {
            // Only a JSONException gives null, and ExpTransLoader.refresh skips a null result.
            return null;
        }
        return settings.toString();
    }

    /** Sends the saved settings to the player, which reads on with them; the loader records them as sent. */
    public void refresh() {
        // Resetting first makes even unchanged settings go out; without it, the deduplication in
        // refresh would drop them.
        ExpTransLoader.getInstance().reset();
        ExpTransLoader.getInstance().refresh();
    }

    /** The voice or AI multi-role state changed: the player gets the settings if they differ. */
    public void updateSession() {
        ExpTransLoader.getInstance().refresh();
    }

    /** Reads on with that voice; the callback is told with type 2. */
    public void switchSpeaker(int index, ReaderActionCallback callback, boolean reSpeak) {
        // Choosing a speaker turns hard tone off before the new index is stored, so the refreshed
        // JSON carries both changes.
        TtsToneConfig.setHardToneEnabled(false);
        TtsToneConfig.putString("speaker", String.valueOf(index));
        refresh();
        if (callback != null) {
            callback.onAction(2, index);
        }
    }

    /** Whether the reader is in front, the reader activity, and whether reading aloud outlives the reader. */
    public boolean foreground;
    public WeakReference<Activity> activityRef;
    public boolean keepAlive;

    /** The voice player is reading. */
    public boolean isPlaying() {
        return NovelPlayerManager.getInstance().isPlaying();
    }

    /** A read-aloud session started and has not ended. */
    public boolean isStarted() {
        return TtsSession.getInstance().state != 0;
    }

    /** Before the reader reads on: the player gets the voice settings if they changed. */
    public void prepare() {
        ExpTransLoader.getInstance().refresh();
    }

    /** The voice float menu is shown over the reader. */
    public void onMenuShow() {
        FloatMenuManager.getInstance().showVoiceMenu();
    }

    public void onPause(Activity activity) {
        foreground = false;
    }

    /** The reader left the front (stopped or closed): reading aloud goes on while the player reads. */
    public void stop() {
        foreground = false;
        activityRef = null;
        // keepAlive takes the player's state at this moment: reading continues only if it was
        // already playing.
        keepAlive = isPlaying();
    }
}
