package novel.core.lib.api.callback;

/** The reader's answer to a reward-state query of the host (RewardBox answers through it). */
public interface RewardQueryCallback {
}
