/*
 * Each tap method sends one FeedStatsTracker report with the action "click" and a fixed value that
 * names the tap. The shared instance holds no state.
 */
package shell.core.novel.module.reader.tts.stats.events;

import app.novel.pay.preview.FeedStatsTracker;

/**
 * Statistics of the text-to-speech pay panel's taps, logged as the novel statistics are.
 */
public final class TtsPayStatistics {
    private static final TtsPayStatistics INSTANCE = new TtsPayStatistics();

    public static TtsPayStatistics getInstance() {
        return INSTANCE;
    }

    public void onLoginClick() {
        FeedStatsTracker.report("click", "tts_pay_login");
    }

    public void onBuyClick() {
        FeedStatsTracker.report("click", "tts_pay_buy");
    }
}
