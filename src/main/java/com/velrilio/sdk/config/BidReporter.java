/*
 * Sends a fire-and-forget GET to a bid's notice URL, carrying the result, the item's price and the
 * load id. A failure is only logged, and the reply is ignored.
 */
package com.velrilio.sdk.config;

import android.text.TextUtils;

import com.czhj.sdk.common.network.Networking;
import com.czhj.volley.NetworkResponse;
import com.czhj.volley.Request;
import com.czhj.volley.Response;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.base.WMLogUtil;

/**
 * Tells a header-bidding ad's network whether its bid won or lost, on the notice URL the server
 * gave with the bid.
 */
public class BidReporter {
    public static void notifyResult(String noticeUrl, String result, AdItem item, WindMillAdRequest request) {
        // With no notice URL, nothing is sent.
        if (TextUtils.isEmpty(noticeUrl)) {
            return;
        }
        // A URL that already has a query gets the parameters after an ampersand, otherwise after a
        // question mark. A null request sends an empty load_id.
        String url = noticeUrl + (noticeUrl.indexOf('?') == -1 ? "?" : "&") + "result=" + result
                + "&price=" + item.getPrice() + "&load_id=" + (request == null ? "" : request.getLoadId());
        Networking.getRequestQueue().add(new Request<Integer>(Request.Method.GET, url,
                error -> WMLogUtil.e("bid notice failed: " + error.getMessage())) {
            @Override
            protected Response<Integer> parseNetworkResponse(NetworkResponse response) {
                return Response.success(response.statusCode);
            }

            @Override
            protected void deliverResponse(Integer status) {
            }
        });
    }
}
