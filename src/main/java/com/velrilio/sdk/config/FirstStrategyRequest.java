/*
 * Builds a JSON POST with the placement, ad type, load id, device uid and the cached sign, then
 * decodes the binary answer into a WaterfallResponse. An answer with code 0 is cached, and every
 * answer is passed to ResponseHandler as round 1. Subclasses change what is sent through body()
 * and what happens to the answer through deliverResponse.
 */
package com.velrilio.sdk.config;

import com.czhj.sdk.common.ClientMetadata;
import com.czhj.sdk.common.json.JSONSerializer;
import com.czhj.volley.NetworkResponse;
import com.czhj.volley.Request;
import com.czhj.volley.Response;
import com.czhj.volley.VolleyError;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.WaterfallResponse;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the strategy server for a placement's waterfall (sending the sign of the cached one, if
 * any); the answer is cached and handed to the loader as a fresh strategy (code 1).
 */
public class FirstStrategyRequest extends Request<WaterfallResponse> {
    public final WindMillAdRequest adRequest;
    public final String sign;
    public final StrategyLoader.StrategyCallback callback;

    public FirstStrategyRequest(String url, String sign, WindMillAdRequest adRequest, StrategyLoader.StrategyCallback callback) {
        // No error listener is given to the base class; deliverError is overridden so that network
        // failures still reach the callback.
        super(Method.POST, url, null);
        this.sign = sign;
        this.adRequest = adRequest;
        this.callback = callback;
    }

    public Map<String, Object> body() {
        Map<String, Object> body = new HashMap<>();
        body.put("placement_id", adRequest.getPlacementId());
        body.put("ad_type", adRequest.getAdType());
        body.put("load_id", adRequest.getLoadId());
        body.put("uid", ClientMetadata.getUid());
        body.put("sign", sign);
        return body;
    }

    @Override
    public byte[] getBody() {
        // Serializes whatever body() returns, so fields a subclass adds are sent too.
        return JSONSerializer.Serialize(body()).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<WaterfallResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(WaterfallResponse.ADAPTER.decode(response.data));
        } catch (Exception e) {
            return Response.error(new VolleyError(e));
        }
    }

    @Override
    protected void deliverResponse(WaterfallResponse response) {
        // Only a successful answer is cached. An error answer is still handed on, so the callback
        // hears of it.
        if (response.code == 0) {
            ResponseCache.getInstance().put(adRequest.getPlacementId(), response);
        }
        ResponseHandler.handle(1, response, adRequest, callback);
    }

    @Override
    public void deliverError(VolleyError error) {
        if (callback != null) {
            // A network failure reports ERROR_NETWORK's code with Volley's message; a null
            // callback hears nothing.
            callback.onStrategyError(null, null, WindMillError.ERROR_NETWORK.getErrorCode(), error.getMessage());
        }
    }
}
