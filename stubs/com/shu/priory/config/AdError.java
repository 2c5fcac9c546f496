// Stand-in for the iFlytek ad SDK (an ad service): the error it reports to its listeners.
package com.shu.priory.config;

public class AdError {
    private final int code;
    private final String description;

    public AdError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorDescription() {
        return description;
    }

    public String getMessage() {
        return description;
    }
}
