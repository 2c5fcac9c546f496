/*
 * A get-or-create under the class lock: the first get for a gid stores a new TtsJiliData, and
 * later gets return that same object, so changes made to it persist per gid.
 */
package novel.core.lib.module.hudong.data.tts;

import java.util.HashMap;
import java.util.Map;

import feature.novel.vip.model.reader.popup.data.TtsJiliData;

/** The TTS reward popup data per book gid; a book without one gets an empty entry (no reward time). */
public final class RewardTtsCache {
    private static final Map<String, TtsJiliData> CACHE = new HashMap<>();

    private RewardTtsCache() {
    }

    public static synchronized TtsJiliData get(String gid) {
        TtsJiliData data = CACHE.get(gid);
        if (data == null) {
            data = new TtsJiliData();
            CACHE.put(gid, data);
        }
        return data;
    }
}
