package ad.adapter;

import org.json.JSONObject;

/**
 * Callback that receives a JSON result object.
 */
public interface AdExtrasReceiver {
    public void onResult(JSONObject ret);
}
