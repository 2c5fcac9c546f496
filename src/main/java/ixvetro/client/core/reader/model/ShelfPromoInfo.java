/*
 * Builds the header's two promotion lines from the "primary" and "secondary" fields of the welfare
 * answer.
 */
package ixvetro.client.core.reader.model;

import org.json.JSONObject;

/** The welfare answer the shelf header shows: two promotion lines. */
public class ShelfPromoInfo {
    public PromoTextA primaryPromo;
    public PromoTextB secondaryPromo;

    public static ShelfPromoInfo fromJson(JSONObject json) {
        ShelfPromoInfo info = new ShelfPromoInfo();
        // optString gives an empty string for a missing field, so both promotions always exist
        // even when the answer has no text.
        info.primaryPromo = new PromoTextA(json.optString("primary"));
        info.secondaryPromo = new PromoTextB(json.optString("secondary"));
        return info;
    }
}
