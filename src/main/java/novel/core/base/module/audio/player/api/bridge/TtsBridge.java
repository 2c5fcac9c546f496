/*
 * Static state shared between the voice player and the reader: a volatile connection reference,
 * null while none is open, and a thread-safe map from page URL to voice, read through
 * getVoiceInfo.
 */
package novel.core.base.module.audio.player.api.bridge;

import java.util.concurrent.ConcurrentHashMap;

import novel.core.base.module.audio.player.bean.model.TtsVoiceInfo;
import novel.core.base.module.runtime.device.state.ConnectionInfo;

/**
 * What the voice player shares with the reader's pages: its connection while one is open, and the
 * voice each chapter page (by URL) is read with.
 */
public final class TtsBridge {
    public static volatile ConnectionInfo connectionInfo;
    public static final ConcurrentHashMap<String, TtsVoiceInfo> voices = new ConcurrentHashMap<>();

    private TtsBridge() {
    }

    /** The voice the page is read with; null when it is not read aloud. */
    public static TtsVoiceInfo getVoiceInfo(String url) {
        // The null check is needed because ConcurrentHashMap rejects null keys, so get would
        // throw.
        return url == null ? null : voices.get(url);
    }
}
