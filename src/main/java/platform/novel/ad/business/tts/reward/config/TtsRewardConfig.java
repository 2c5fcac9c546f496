/*
 * Plain holder; durationSeconds is counted in seconds, not milliseconds.
 */
package platform.novel.ad.business.tts.reward.config;

/** A book's read-aloud reward: how long (in seconds) read-aloud plays after the reward video. */
public class TtsRewardConfig {
    public long durationSeconds;
}
