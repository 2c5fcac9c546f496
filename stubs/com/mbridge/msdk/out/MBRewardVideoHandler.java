// Stand-in for the Mintegral ad SDK (an ad service): a reward video slot of a placement and unit.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler {
    public final String placementId;
    public final String unitId;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
