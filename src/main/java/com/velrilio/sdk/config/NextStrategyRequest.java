/*
 * Adds the waterfall's group id and the bidding list to the first request's body and sends an
 * empty sign. Because deliverResponse is replaced, the answer goes to ResponseHandler as round 3
 * and is not cached.
 */
package com.velrilio.sdk.config;

import com.czhj.sdk.common.models.HeaderBidding;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.models.Waterfall;
import com.velrilio.sdk.models.WaterfallResponse;

import java.util.List;
import java.util.Map;

/**
 * The second strategy round: sends the bids of the header-bidding ads (client bids with their
 * price, server bidders with their bid options) for the waterfall's group; the server answers the
 * final waterfall, which the loader loads as given (code 3).
 */
public class NextStrategyRequest extends FirstStrategyRequest {
    public final Waterfall waterfall;
    public List<HeaderBidding> biddingList;

    public NextStrategyRequest(String url, Waterfall waterfall, WindMillAdRequest adRequest, StrategyLoader.StrategyCallback callback) {
        // The sign is empty, so the sign of a cached answer plays no part in this round.
        super(url, "", adRequest, callback);
        this.waterfall = waterfall;
    }

    public void setBiddingList(List<HeaderBidding> biddingList) {
        this.biddingList = biddingList;
    }

    @Override
    public Map<String, Object> body() {
        Map<String, Object> body = super.body();
        // With no waterfall, the group id is sent as null. biddingList stays null unless
        // setBiddingList was called first.
        body.put("group_id", waterfall == null ? null : waterfall.group_id);
        body.put("bidding", biddingList);
        return body;
    }

    @Override
    protected void deliverResponse(WaterfallResponse response) {
        ResponseHandler.handle(3, response, adRequest, callback);
    }
}
