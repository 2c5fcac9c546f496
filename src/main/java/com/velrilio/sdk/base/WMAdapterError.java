/*
 * An immutable code and message pair that an adapter reports when a network load or play fails.
 */
package com.velrilio.sdk.base;

/**
 * An error a network adapter reports to the SDK: its code and message.
 */
public class WMAdapterError {
    private final int errorCode;
    private final String message;

    public WMAdapterError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /** The network's own error code, as the network reported it. */
    public String getExternalErrorCode() {
        // Returns the same integer code as getErrorCode, written as a decimal string.
        return String.valueOf(errorCode);
    }

    @Override
    public String toString() {
        // For code 5 and message x this gives {error_code: 5, message: x}.
        return "{error_code: " + errorCode + ", message: " + message + "}";
    }
}
