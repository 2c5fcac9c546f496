// Stand-in for the Mintegral ad SDK (an ad service): a bid's token, and the win or loss notice sent back for it.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public class BidResponsed {
    private final String bidToken;
    /** The notice sent for this bid: "win", "loss:" and the loss code, or null. */
    public String notice;

    public BidResponsed(String bidToken) {
        this.bidToken = bidToken;
    }

    public String getBidToken() {
        return bidToken;
    }

    public void sendWinNotice(Context context) {
        // Only recorded here; the real SDK reports the notice to its server.
        notice = "win";
    }

    public void sendLossNotice(Context context, BidLossCode code) {
        notice = "loss:" + code.code;
    }
}
