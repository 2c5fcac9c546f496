// Stand-in for the Baidu ad SDK (an ad service): the request settings of a content unit.
package com.baidu.mobads.sdk.api;

public class CPUWebAdRequestParam {
    public String customUserId;
    public String subChannelId;

    public static class Builder {
        private final CPUWebAdRequestParam param = new CPUWebAdRequestParam();

        public Builder setCustomUserId(String id) {
            param.customUserId = id;
            return this;
        }

        public Builder setSubChannelId(String id) {
            param.subChannelId = id;
            return this;
        }

        public CPUWebAdRequestParam build() {
            return param;
        }
    }
}
