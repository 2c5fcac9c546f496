/*
 * The reward adapter passes its codeId2, its adSpaceId and the error.
 */
package ad.reward;

import app.sjm.ad.AdError2;

/** Told by an adapter that failed under a bidding or fallback manager, which then tries the next. */
public interface RewardEventListener {
    void onRewardError(String platform, String adId, AdError2 error);
}
