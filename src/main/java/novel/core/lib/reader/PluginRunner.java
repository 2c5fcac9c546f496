/*
 * Answers, through one shared instance, whether a feature name is in the comma list
 * key_plugin_features of NOVEL_SP_READER. The list is read and parsed on the first check and kept
 * as a set until release. reset only clears the feature asked last. All methods share the instance
 * lock.
 */
package novel.core.lib.reader;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import novel.core.lib.module.hudong.data.store.local.prefs.NovelPrefs;

/**
 * The reader plug-in's features that the host runs (the comma list key_plugin_features of NOVEL_SP_READER, as
 * the novel config sets it; none by default). A check answers whether a feature is one of them and keeps the
 * feature asked until reset; release forgets the list, so the next check reads it again.
 */
public final class PluginRunner {
    private static final PluginRunner INSTANCE = new PluginRunner();
    /**
     * Null means not read yet; an empty set means read and empty.
     */
    private Set<String> features;
    /** The feature asked last, until reset. */
    public String pending;

    private PluginRunner() {
    }

    public static PluginRunner getInstance() {
        return INSTANCE;
    }

    public synchronized boolean check(String feature) {
        // Stored before the lookup, so a feature that answers false is still kept as pending.
        pending = feature;
        if (features == null) {
            features = new HashSet<>();
            SharedPreferences prefs = NovelPrefs.get("NOVEL_SP_READER").prefs;
            // Missing prefs or a missing key leave the set empty, so every check answers false
            // until release lets the list be read again.
            String list = prefs == null ? null : prefs.getString("key_plugin_features", null);
            if (!TextUtils.isEmpty(list)) {
                // Names are trimmed and blanks skipped; e.g. "tts, ad,,share" gives tts, ad and
                // share.
                for (String name : list.split(",")) {
                    if (!TextUtils.isEmpty(name.trim())) {
                        features.add(name.trim());
                    }
                }
            }
        }
        return feature != null && features.contains(feature);
    }

    public synchronized void reset() {
        pending = null;
    }

    public synchronized void release() {
        features = null;
        pending = null;
    }
}
