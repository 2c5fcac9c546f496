// Stand-in for the Klevin ad SDK (an ad service): a splash request.
package com.tencent.klevin.ads.ad;

public class SplashAdRequest {
    public long posId;
    public int timeOut;
    public int adCount;

    public static class Builder {
        private final SplashAdRequest request = new SplashAdRequest();

        public Builder setPosId(long posId) {
            request.posId = posId;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            request.timeOut = timeOut;
            return this;
        }

        public Builder setAdCount(int adCount) {
            request.adCount = adCount;
            return this;
        }

        public SplashAdRequest build() {
            return request;
        }
    }
}
