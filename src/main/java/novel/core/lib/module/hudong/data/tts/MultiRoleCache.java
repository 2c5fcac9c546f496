/*
 * A synchronized lookup by gid over a private static map; a gid with no entry answers null.
 */
package novel.core.lib.module.hudong.data.tts;

import java.util.HashMap;
import java.util.Map;

import reader.engine.core.widget.tts.model.data.MultiRoleInfo;

/** The AI multi-role offer per book gid, as the TTS config brought it; null for a book without one. */
public final class MultiRoleCache {
    private static final Map<String, MultiRoleInfo> CACHE = new HashMap<>();

    private MultiRoleCache() {
    }

    public static synchronized MultiRoleInfo get(String gid) {
        return CACHE.get(gid);
    }
}
