/*
 * Links the header bid to the native load. The adapter starts the bid with this listener; a
 * successful bid feeds its token into loadNativeAd, and a failed one ends the load with an error.
 * The placement, activity, server extras and unit id are held only to be passed on.
 */
package com.velrilio.mtg;

import android.app.Activity;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

/**
 * Answer to the Mintegral bid: the response is kept for the win/loss notice and the native ad is
 * loaded with its token; a failed bid is the adapter's load failure.
 */
public class BidListener implements BidListennning {
    private final MintegralNBAdapter adapter;
    private final String placementId;
    private final Activity activity;
    private final Map<String, Object> serverExtra;
    private final String unitId;

    public BidListener(MintegralNBAdapter adapter, String placementId, Activity activity,
                       Map<String, Object> serverExtra, String unitId) {
        this.adapter = adapter;
        this.placementId = placementId;
        this.activity = activity;
        this.serverExtra = serverExtra;
        this.unitId = unitId;
    }

    @Override
    public void onFailed(String msg) {
        // The bid's message becomes the error text under the adapter-load code, so a failed bid
        // and a failed load share one code.
        adapter.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), msg));
    }

    @Override
    public void onSuccessed(BidResponsed response) {
        // Stored on the adapter before loading starts, so it is in place whatever the load then
        // reports.
        adapter.bidResponse = response;
        adapter.loadNativeAd(activity, serverExtra, unitId, placementId, response.getBidToken());
    }
}
