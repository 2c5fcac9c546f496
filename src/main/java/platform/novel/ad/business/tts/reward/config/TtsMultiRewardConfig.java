/*
 * Plain holder of the remaining time granted by the multi-role reward.
 */
package platform.novel.ad.business.tts.reward.config;

/** A book's multi-role read-aloud reward: the total time left that the reward video grants. */
public class TtsMultiRewardConfig {
    public long totalLeftTime;
}
