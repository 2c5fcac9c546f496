package com.velrilio.sdk.splash;

import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.point.PointEntityWind;
import com.velrilio.sdk.utils.PointReporter;

/**
 * The base of an ad type's manager: what the strategy loader tells it.
 */
public abstract class BaseSplashManager {
    /** The strategy is being fetched: "1" from the server, "0" from the cache or the assets. */
    public void onStrategyLoad(WindMillAdRequest request, String fromServer) {
        PointReporter.report("request_aggre_strategy", request, point -> ((PointEntityWind) point).setIs_out_sdk(fromServer));
    }
}
