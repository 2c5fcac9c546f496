/*
 * Every variant funnels into the four-argument report. It makes a PointEntityWind for the category
 * and copies in the request's placement and load ids and the ad's channel and network placement
 * ids. It then runs the caller's callback on the point, logs it and returns it. The error variant
 * wraps the caller's callback in one that first adds the action and error fields, so the caller's
 * callback still runs last and can change them.
 */
package com.velrilio.sdk.utils;

import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.config.AdItem;
import com.velrilio.sdk.point.PointEntityWind;

/**
 * Builds the SDK's data points (category, placement, network ad, error) and lets the caller add
 * its fields; the points go to the SDK's log.
 */
public class PointReporter {
    public interface Callback {
        void apply(Object pointEntityBase);
    }

    /** A callback under the name the ad managers use. */
    public interface PointCallback extends Callback {
        void onPoint(Object point);

        /**
         * Lets a PointCallback be passed wherever a Callback is expected, forwarding each point to
         * onPoint.
         */
        default void apply(Object pointEntityBase) {
            onPoint(pointEntityBase);
        }
    }

    public static PointEntityWind report(String category, WindMillAdRequest request, Callback callback) {
        return report(category, request, null, callback);
    }

    public static PointEntityWind report(String category, WindMillAdRequest request, AdItem item, Callback callback) {
        PointEntityWind point = new PointEntityWind(category);
        if (request != null) {
            // A null request, or a null item below, leaves its fields out rather than failing.
            point.fields.put("placement_id", request.getPlacementId());
            point.fields.put("load_id", request.getLoadId());
        }
        if (item != null) {
            // The channel id is stored as text through String.valueOf, like the other fields.
            point.fields.put("channel_id", String.valueOf(item.getChannelId()));
            point.fields.put("adn_placement_id", item.getAdnPlacementId());
        }
        if (callback != null) {
            // The callback runs after the base fields are in, so it can read or replace them.
            callback.apply(point);
        }
        WMLogUtil.d(WMLogUtil.TAG, "point " + point);
        return point;
    }

    public static PointEntityWind report(String category, String action, WindMillAdRequest request, AdItem item, int errorCode,
                                         String externalErrorCode, String message, Callback callback) {
        return report(category, request, item, point -> {
            PointEntityWind entity = (PointEntityWind) point;
            entity.fields.put("action", action);
            entity.fields.put("error_code", String.valueOf(errorCode));
            entity.fields.put("external_error_code", externalErrorCode);
            entity.fields.put("error_message", message);
            if (callback != null) {
                callback.apply(point);
            }
        });
    }
}
