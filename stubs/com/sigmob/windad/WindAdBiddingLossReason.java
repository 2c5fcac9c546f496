// Stand-in for the Sigmob ad SDK (an ad service): why an ad lost a bidding.
package com.sigmob.windad;

public enum WindAdBiddingLossReason {
    LOSS_REASON_LOW_PRICE("1"),
    LOSS_REASON_RETURN_TIMEOUT("2");

    private final String code;

    WindAdBiddingLossReason(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
