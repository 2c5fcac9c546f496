package com.velrilio.sdk;

/**
 * The WindMill SDK's load errors, each with its code and message.
 */
public enum WindMillError {
    ERROR_NOT_INIT(600100, "sdk not started"),
    ERROR_AD_REQUEST(600101, "placement id is empty"),
    ERROR_AD_ADAPTER_LOAD(600102, "network adapter failed to load"),
    ERROR_AD_NO_FILL(600103, "no network ad filled"),
    ERROR_STRATEGY_REQUEST(600104, "strategy request failed"),
    ERROR_NETWORK(600105, "network unavailable"),
    ERROR_CHANNEL_LOAD_AD_TIME_OUT(600106, "network bid timed out"),
    ERROR_AD_BID_PRICE_FILTER(600107, "bid below the floor price"),
    ERROR_AD_BID_CURRENCY_FILTER(600108, "bid in a currency without exchange rate"),
    ERROR_NOT_FOUND_ADAPTER(600109, "network adapter not found");

    private final int errorCode;
    private String message;

    WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
