/*
 * Carries the placement and the eCPM string given to WindMill ad listeners. An instance either
 * starts with both values or starts from a waterfall item's price, and fillData then supplies the
 * placement and can replace the price.
 */
package com.velrilio.sdk.models;

import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.config.AdItem;

/**
 * What a shown WindMill ad tells its listener: the placement and the eCPM its request carried.
 */
public class AdInfo {
    private String placementId;
    private String eCPM;

    public AdInfo(String placementId, String eCPM) {
        this.placementId = placementId;
        this.eCPM = eCPM;
    }

    /** A waterfall ad's info: its price, until the request's placement is filled in. */
    public AdInfo(AdItem item) {
        // An item with price "3.2" gives eCPM "3.2"; a null price gives "" instead of null.
        this(null, item.getPrice() == null ? "" : item.getPrice());
    }

    /** The placement of the request; its "eCPM" option, when given, is the price reported. */
    public void fillData(WindMillAdRequest request) {
        placementId = request.getPlacementId();
        // The option can be any object: a Double 12.5 becomes "12.5". When the option is absent,
        // the item's price is kept.
        Object price = request.getOptions() == null ? null : request.getOptions().get("eCPM");
        if (price != null) {
            eCPM = String.valueOf(price);
        }
    }

    public String getPlacementId() {
        return placementId;
    }

    public String geteCPM() {
        return eCPM;
    }
}
