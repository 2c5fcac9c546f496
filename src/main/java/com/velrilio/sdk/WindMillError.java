/*
 * Each constant pairs a fixed numeric code with a default message, and the codes rise by one from
 * ERROR_NOT_INIT. Adapters report failures by code, taking ERROR_AD_ADAPTER_LOAD.getErrorCode()
 * and adding their own text.
 */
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
    ERROR_NOT_FOUND_ADAPTER(600109, "network adapter not found"),
    ERROR_LOAD_AD_TIME_OUT(600110, "ad load timed out"),
    ERROR_AD_PLAY(600111, "ad failed to play"),
    ERROR_AD_NOT_READY(600112, "ad not ready"),
    ERROR_NULL_STRATEGY(600113, "strategy list is empty"),
    ERROR_AD_PLAY_NETWORK_NOT_READY(600114, "network ad not ready to play"),
    ERROR_AD_PLAY_NETWORK_EXPIRED(600115, "network ad expired"),
    ERROR_GDPR_DENIED(600116, "personal data use denied"),
    ERROR_AD_LOAD_FAIL_LOADING(600117, "a load of this placement is running"),
    ERROR_AD_LOAD_FAIL_INTERVAL(600118, "placement loaded again too soon");

    private final int errorCode;
    /**
     * Not final: an enum constant is a single shared instance, so setMessage changes the text
     * every later getMessage sees anywhere in the process.
     */
    private String message;

    WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * The code stays fixed even after the message is replaced.
     */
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
