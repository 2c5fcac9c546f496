/*
 * Both methods put the key after tts_multi_buy_ and differ only in the action sent: reportStat
 * sends show and reportChapterStat sends click. For example, key 10 reported on a click gives
 * click with tts_multi_buy_10.
 */
package sdk.common.novel.module.reader.player.stat.report;

import app.novel.pay.preview.FeedStatsTracker;

/**
 * Statistics of the voice player's multi-chapter pay panel (options shown and chosen), logged as the
 * novel statistics are.
 */
public final class MultiRoleSelector {
    private static final MultiRoleSelector INSTANCE = new MultiRoleSelector();

    public static MultiRoleSelector getInstance() {
        return INSTANCE;
    }

    public void reportStat(String key) {
        FeedStatsTracker.report("show", "tts_multi_buy_" + key);
    }

    public void reportChapterStat(String key) {
        FeedStatsTracker.report("click", "tts_multi_buy_" + key);
    }
}
