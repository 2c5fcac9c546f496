// Stand-in for the Mintegral ad SDK (an ad service): asks for a bid on a unit; answers on the main looper.
package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class BidManager {
    private final String unitId;
    private final String placementId;
    private BidListennning listener;

    public BidManager(String unitId, String placementId) {
        this.unitId = unitId;
        this.placementId = placementId;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    /** An empty unit id fails; otherwise the token names the placement and unit it was asked for. */
    public void bid() {
        // No bid request is sent here, unlike the real SDK, which asks its server for a token.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onFailed("unit id is empty");
            } else {
                listener.onSuccessed(new BidResponsed(placementId + ":" + unitId));
            }
        });
    }
}
