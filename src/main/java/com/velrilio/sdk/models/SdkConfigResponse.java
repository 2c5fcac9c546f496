/*
 * Holds the config server's answer to a request, as read through its adapter.
 */
package com.velrilio.sdk.models;

/**
 * The config server's answer: a code (0 is success), its message and the config.
 */
public class SdkConfigResponse {
    public static final ModelAdapter<SdkConfigResponse> ADAPTER = new ModelAdapter<>(SdkConfigResponse.class);

    public int code;
    public String error_message;
    public SdkConfig config;

    @Override
    public String toString() {
        // The answer is printed as the same JSON that the adapter writes.
        return ModelAdapter.GSON.toJson(this);
    }
}
