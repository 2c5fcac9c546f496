/*
 * Builds a TtsEngineConfig in a background task from the saved tone and speed settings, then hands
 * it back through the callback on the UI thread. The settings are read when the task runs, not
 * when load is called.
 */
package novel.core.lib.common.config;

import android.content.Context;

import app.tts.model.TtsEngineConfig;
import novel.core.lib.module.reader.stat.ReaderHelper;
import reader.model.settings.ReaderSettings;
import reader.model.tts.TtsToneConfig;

/**
 * Loads the read-aloud configuration a book's channel is read with: the engine settings of the
 * channel from the voice the reader saved (speaker, speed). Read off the main thread; the answer
 * comes on it.
 */
public final class TtsConfigLoader {
    private static final TtsConfigLoader INSTANCE = new TtsConfigLoader();

    /** Told the loaded configuration. */
    public interface Callback {
        void onLoaded(TtsEngineConfig config);
    }

    public static TtsConfigLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, final String channel, final Callback callback) {
        ReaderHelper.runAsync(() -> {
            final TtsEngineConfig config = new TtsEngineConfig(null);
            config.type = channel;
            // A negative saved index is clamped, so -1 becomes speaker 0.
            config.speaker = Math.max(TtsToneConfig.getSpeakerIndex(), 0);
            config.speed = ReaderSettings.getSpeed();
            // callback must not be null, or this throws on the UI thread.
            ReaderHelper.runOnUi(() -> callback.onLoaded(config));
        }, "loadTtsConfig", 1);
    }
}
