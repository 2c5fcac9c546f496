/*
 * Turns an ad server response into ad items. It reads the response-level sjmad_id and trade_id and
 * stores trade_id on the loader's apiKey. Each element of the "ads" array is wrapped in an
 * SjmDspAdItemData stamped with those ids plus the request's ad id, type and user agent, and a
 * load success is reported for each.
 */
package app.ad.parse;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.BaseAdLoader;
import app.ad.report.ReportManager;

public class AdParser {

    public static List<SjmDspAdItemData> parseAds(BaseAdLoader loader, JSONObject response, String adId, String adType, int adNumber, String ua) {
        List<SjmDspAdItemData> adList = new ArrayList<>();
        String sjmadId = "";
        String tradeId = "";
        // A missing sjmad_id leaves both ids empty, and a missing trade_id leaves only that one
        // empty; parsing continues either way.
        try {
            sjmadId = response.getString("sjmad_id");
            tradeId = response.getString("trade_id");
        } catch (Throwable e) {
        }
        try {
            loader.apiKey = tradeId;
            // If "ads" is absent or an element is not an object, the JSONException ends the loop
            // there and the items built so far are returned, so the list may be empty.
            JSONArray jsonAdArray = response.getJSONArray("ads");
            for (int i = 0; i < jsonAdArray.length(); i++) {
                JSONObject jsonAdObject = jsonAdArray.getJSONObject(i);
                SjmDspAdItemData sjmDspAdItemData = new SjmDspAdItemData(jsonAdObject, adNumber);
                sjmDspAdItemData.sjmad_id = sjmadId;
                sjmDspAdItemData.trade_id = tradeId;
                sjmDspAdItemData.ad_id = adId;
                sjmDspAdItemData.ad_type = adType;
                sjmDspAdItemData.ua = ua;
                adList.add(sjmDspAdItemData);

                ReportManager.reportEvent(sjmDspAdItemData, "EVENT_LOAD", "SUCCESS");
            }
        } catch (JSONException e) {
        }
        return adList;
    }
}
