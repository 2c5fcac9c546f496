package com.velrilio.sdk;

/**
 * The WindMill SDK's load errors, each with its code and message.
 */
public enum WindMillError {
    ERROR_NOT_INIT(600100, "sdk not started"),
    ERROR_AD_REQUEST(600101, "placement id is empty"),
    ERROR_AD_ADAPTER_LOAD(600102, "network adapter failed to load");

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
