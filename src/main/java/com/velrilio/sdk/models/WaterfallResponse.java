/*
 * Holds the strategy server's answer, which wraps the waterfall with a status, the uid and the
 * sign. It is read through its adapter or assembled through its builder.
 */
package com.velrilio.sdk.models;

/**
 * The strategy server's answer: a code (0 is success), its message, the device uid, the sign the
 * next request for this placement sends back, and the waterfall.
 */
public class WaterfallResponse {
    public static final ModelAdapter<WaterfallResponse> ADAPTER = new ModelAdapter<>(WaterfallResponse.class);

    public int code;
    public String error_message;
    public String uid;
    public String sign;
    public Waterfall waterfall;

    /**
     * Each builder call writes straight into one shared instance, so build() returns that same
     * object every time it is called.
     */
    public static class Builder {
        private final WaterfallResponse value = new WaterfallResponse();

        public Builder code(int code) {
            value.code = code;
            return this;
        }

        public Builder error_message(String message) {
            value.error_message = message;
            return this;
        }

        public Builder uid(String uid) {
            value.uid = uid;
            return this;
        }

        public Builder sign(String sign) {
            value.sign = sign;
            return this;
        }

        public Builder waterfall(Waterfall waterfall) {
            value.waterfall = waterfall;
            return this;
        }

        public WaterfallResponse build() {
            return value;
        }
    }
}
