/*
 * A strategy request with no callback. An answer with code 0 still updates ResponseCache, but no
 * loader hears of success or failure.
 */
package com.velrilio.sdk.config;

import com.velrilio.sdk.WindMillAdRequest;

/**
 * Refreshes a placement's cached waterfall in the background; the current load is not told.
 */
public class BackStrategyRequest extends FirstStrategyRequest {
    public BackStrategyRequest(String url, String sign, WindMillAdRequest adRequest) {
        super(url, sign, adRequest, null);
    }
}
