// Stand-in for the Sigmob common library's header-bidding entry (outside code): a network's bid sent with the next strategy request.
package com.czhj.sdk.common.models;

import java.util.Map;

public class HeaderBidding {
    public final int channel_id;
    public final String p_id;
    public final String cur;
    public final Map<String, String> options;

    private HeaderBidding(Builder builder) {
        channel_id = builder.channel_id;
        p_id = builder.p_id;
        cur = builder.cur;
        options = builder.options;
    }

    public static class Builder {
        private int channel_id;
        private String p_id;
        private String cur;
        private Map<String, String> options;

        public Builder channel_id(int channelId) {
            this.channel_id = channelId;
            return this;
        }

        public Builder p_id(String placementId) {
            this.p_id = placementId;
            return this;
        }

        public Builder cur(String currency) {
            this.cur = currency;
            return this;
        }

        public Builder options(Map<String, String> options) {
            this.options = options;
            return this;
        }

        public HeaderBidding build() {
            return new HeaderBidding(this);
        }
    }
}
