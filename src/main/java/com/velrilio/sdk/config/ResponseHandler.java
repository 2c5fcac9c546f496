/*
 * The single place where both strategy rounds turn a decoded answer into callback calls, tagged
 * with the round code the caller passes.
 */
package com.velrilio.sdk.config;

import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.models.WaterfallResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a strategy answer into the loader's callback: an error code fails the load, a waterfall
 * gives its network ads in order (none is a no-fill).
 */
public class ResponseHandler {
    public static void handle(int code, WaterfallResponse response, WindMillAdRequest request, StrategyLoader.StrategyCallback callback) {
        if (callback == null) {
            return;
        }
        if (response == null || response.code != 0 || response.waterfall == null) {
            // A null answer reports -1, and an answer with code 0 but no waterfall reports code 0
            // with the server's message.
            callback.onStrategyError(null, null, response == null ? -1 : response.code,
                    response == null ? "empty strategy response" : response.error_message);
            return;
        }
        // Missing ad sources become an empty list passed to onStrategySuccess, which leaves the
        // no-fill to the callback. The list is a copy of the server's.
        List<AdItem> items = response.waterfall.ad_sources == null ? new ArrayList<>() : new ArrayList<>(response.waterfall.ad_sources);
        callback.onStrategySuccess(code, items, new StrategyResponse(response.waterfall), response.waterfall);
    }
}
