/*
 * Looks up the stored JSON for one book and turns its single field into a config object.
 */
package sdk.novel.core.module.tts.reward.parser;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import platform.novel.ad.business.tts.reward.config.TtsRewardConfig;
import sdk.novel.core.module.tts.reward.storage.preference.helper.PreferenceHelper;

/**
 * Reads a book's read-aloud reward config, kept as JSON ({"duration": seconds}) under
 * "key_tts_reward_config_" + the book id in the reader's preferences; null when none or unreadable.
 */
public final class TtsRewardConfigParser {
    private TtsRewardConfigParser() {
    }

    public static TtsRewardConfig parse(long bookId) {
        // The key is built from the book id, so each book has its own entry; a missing key gives
        // null.
        String json = PreferenceHelper.getInstance("NOVEL_SP_READER").getString("key_tts_reward_config_" + bookId, null);
        // Null and empty strings both mean that there is no config.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            TtsRewardConfig config = new TtsRewardConfig();
            // For example, {"duration": 300} gives durationSeconds 300; a missing or non-numeric
            // "duration" throws, and the method returns null.
            config.durationSeconds = new JSONObject(json).getLong("duration");
            return config;
        } catch (JSONException e) {
            return null;
        }
    }
}
