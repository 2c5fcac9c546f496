// Stand-in for the Klevin ad SDK (an ad service): a reward video request.
package com.tencent.klevin.ads.ad;

public class RewardAdRequest {
    public long posId;
    public int adCount;
    public int rewardTime;
    public boolean autoMute;

    public static class Builder {
        private final RewardAdRequest request = new RewardAdRequest();

        public Builder setPosId(long posId) {
            request.posId = posId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            request.adCount = adCount;
            return this;
        }

        public Builder setRewardTime(int rewardTime) {
            request.rewardTime = rewardTime;
            return this;
        }

        public Builder autoMute(boolean autoMute) {
            request.autoMute = autoMute;
            return this;
        }

        public RewardAdRequest build() {
            return request;
        }
    }
}
