/*
 * Asks the novel host for the welfare answer and parses it into a ShelfPromoInfo for the shelf
 * header.
 */
package ixvetro.client.core.reader.request;

import org.json.JSONObject;

import ixvetro.client.core.reader.model.ShelfPromoInfo;
import ixvetro.client.core.reader.request.net.BaseRequest;

/** The shelf header's welfare promotions: GET /boxnovel/welfare. */
public class WelfareTask extends BaseRequest {
    @Override
    protected String path() {
        return "/boxnovel/welfare";
    }

    @Override
    protected Object parse(JSONObject json) {
        return ShelfPromoInfo.fromJson(json);
    }
}
