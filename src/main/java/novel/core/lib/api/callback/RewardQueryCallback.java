package novel.core.lib.api.callback;

/** The reader's answer to a reward-state query of the host (RewardBox answers through it). */
public interface RewardQueryCallback {
    /** Whether the reward of that type is open for the book being read. */
    void onResult(String type, boolean open);
}
