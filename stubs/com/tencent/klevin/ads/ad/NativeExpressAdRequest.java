// Stand-in for the Klevin ad SDK (an ad service): a native express request.
package com.tencent.klevin.ads.ad;

public class NativeExpressAdRequest {
    public long posId;
    public int adCount;
    public boolean mute;

    public static class Builder {
        private final NativeExpressAdRequest request = new NativeExpressAdRequest();

        public Builder setPosId(long posId) {
            request.posId = posId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            request.adCount = adCount;
            return this;
        }

        public Builder setMute(boolean mute) {
            request.mute = mute;
            return this;
        }

        public NativeExpressAdRequest build() {
            return request;
        }
    }
}
