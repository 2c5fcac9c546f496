/*
 * Holds, in static fields, the book, source and time last entered while rewards are on. It answers
 * reward queries and setting checks from that state and from the NOVEL_SP_READER preferences.
 * query can only answer true after onReaderEnter has stored a book id. The enter-action flag that
 * onReaderEnter writes is left for the reader to take.
 */
package novel.core.lib.module.reward.box.api;

import android.content.Context;
import android.content.SharedPreferences;

import novel.core.lib.api.callback.RewardQueryCallback;
import novel.core.lib.module.hudong.data.store.local.prefs.NovelPrefs;
import novel.core.lib.reader.net.host.HostConfig;

/**
 * The reader's reading-reward box, while the novel config has rewards on (HostConfig.isRewardOpen): entering a book
 * marks an enter action that the reader's next show takes ("key_reward_enter_action" of NOVEL_SP_READER); the state
 * of a reward type is asked through it; its settings are the reader preferences.
 */
public final class RewardBox {
    public static String bookId;
    public static String source;
    public static long enterTime;

    private RewardBox() {
    }

    public static void onReaderEnter(Context context, String bookId, String source) {
        // With rewards off nothing is recorded, so bookId keeps its earlier value.
        if (!HostConfig.isRewardOpen()) {
            return;
        }
        RewardBox.bookId = bookId;
        RewardBox.source = source;
        enterTime = System.currentTimeMillis();
        // Sets key_reward_enter_action to true. Nothing in this class clears it.
        NovelPrefs.get("NOVEL_SP_READER").putBoolean("key_reward_enter_action", true);
    }

    /** Answers whether the reward of the type can be had: rewards are on for a book entered in this session. */
    public static void query(String type, RewardQueryCallback callback) {
        if (callback != null) {
            // The type is passed back unchanged and plays no part in the answer.
            callback.onResult(type, HostConfig.isRewardOpen() && bookId != null);
        }
    }

    /** Whether the reader preference of the key holds the value. */
    public static boolean checkSetting(String key, String value) {
        SharedPreferences prefs = NovelPrefs.get("NOVEL_SP_READER").prefs;
        // Reading through getAll lets a value of any stored type be compared as text. For example,
        // a stored Boolean true matches "true" and an int 2 matches "2". Missing prefs, a null key
        // or an absent value answer false.
        Object stored = prefs == null || key == null ? null : prefs.getAll().get(key);
        return stored != null && String.valueOf(stored).equals(value);
    }
}
