/*
 * A GET request whose binary body is decoded into an SdkConfigResponse. A decoded config goes to
 * the listener's onSuccess. A decode or network failure goes to its onErrorResponse, because the
 * listener also serves as the error listener.
 */
package com.velrilio.sdk.config;

import com.czhj.volley.NetworkResponse;
import com.czhj.volley.Request;
import com.czhj.volley.Response;
import com.czhj.volley.VolleyError;
import com.velrilio.sdk.models.SdkConfigResponse;

/**
 * Fetches the SDK config from the config server.
 */
public class ConfigRequest extends Request<SdkConfigResponse> {
    public interface ConfigResponseListener extends Response.ErrorListener {
        void onSuccess(SdkConfigResponse response);
    }

    private final ConfigResponseListener listener;

    public ConfigRequest(String url, ConfigResponseListener listener) {
        super(Method.GET, url, listener);
        this.listener = listener;
    }

    @Override
    protected Response<SdkConfigResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(SdkConfigResponse.ADAPTER.decode(response.data));
        } catch (Exception e) {
            // Wrapping the decode exception sends it down the error path instead of throwing.
            return Response.error(new VolleyError(e));
        }
    }

    @Override
    protected void deliverResponse(SdkConfigResponse response) {
        listener.onSuccess(response);
    }
}
