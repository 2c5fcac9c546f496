/*
 * Sends ad event logs to the server through AdLogUploader, gated by an enabled flag. setAdType
 * ties that flag to AdTypeUtil.isAdTypeEnabled, so dispatch only posts when the last type set is
 * enabled, and enabled starts true.
 */
package ad.adapter;

import android.content.Context;

import ad.event.AdLog;
import ad.event.AdLogUploader;
import app.sdk.config.net.PostRequestTask;
import app.ads.sdk.util.AdTypeUtil;

import org.json.JSONObject;

public class AdAdapterBase {
    public boolean enabled = true;
    public int adType = 0;

    public void dispatch(final Context activity, AdLog event) {
        if (enabled) {
            sendRequest(activity, event);
        }
    }

    public final void sendRequest(final Context activity, AdLog event) {
        AdLogUploader user = new AdLogUploader(activity, new PostRequestTask.ResultCallback() {
            @Override
            public void onJsonResult(JSONObject result, String error) {

            }
        });
        user.reportEvent(event);
    }

    public void setAdType(int t) {
        this.adType = t;
        this.enabled = AdTypeUtil.isAdTypeEnabled(t);
    }
}
