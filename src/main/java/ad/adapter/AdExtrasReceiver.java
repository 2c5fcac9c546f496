package ad.adapter;

import org.json.JSONObject;

/**
 * Callback that receives a JSON result object.
 */
public interface AdExtrasReceiver {
    public void onResult(JSONObject ret);

    /** The name the managers hand a position's params in with. */
    default void setExtendParams(JSONObject extra) {
        onResult(extra);
    }

    default void setExtras(JSONObject extra) {
        onResult(extra);
    }
}
