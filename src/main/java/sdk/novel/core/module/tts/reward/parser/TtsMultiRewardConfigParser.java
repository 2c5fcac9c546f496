/*
 * Looks up the stored JSON for one book and turns its single field into a config object.
 */
package sdk.novel.core.module.tts.reward.parser;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import platform.novel.ad.business.tts.reward.config.TtsMultiRewardConfig;
import sdk.novel.core.module.tts.reward.storage.preference.helper.PreferenceHelper;

/**
 * Reads a book's multi-role read-aloud reward config, kept as JSON ({"total_left_time": n}) under
 * "key_tts_multi_reward_config_" + the book id in the reader's preferences; null when none or unreadable.
 */
public final class TtsMultiRewardConfigParser {
    private TtsMultiRewardConfigParser() {
    }

    public static TtsMultiRewardConfig parse(long bookId) {
        // Each call makes a fresh helper over the "NOVEL_SP_READER" file; a missing key gives
        // null.
        String json = PreferenceHelper.getInstance("NOVEL_SP_READER").getString("key_tts_multi_reward_config_" + bookId, null);
        // Null and empty strings both mean that there is no config.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            TtsMultiRewardConfig config = new TtsMultiRewardConfig();
            // getLong throws when "total_left_time" is absent or not a number, so an incomplete
            // entry yields null rather than a zero default.
            config.totalLeftTime = new JSONObject(json).getLong("total_left_time");
            return config;
        } catch (JSONException e) {
            return null;
        }
    }
}
