/*
 * Second injection step: runs the prepared injection script, then reports
 * {"errno":"1","errmsg":"success"} to the page callback named by the InjectJsTask's jsName.
 */
package app.obnovik.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyTask implements Runnable {
    public final InjectJsTask injectTask;
    public final String callbackName;

    public ReplyTask(InjectJsTask injectJsTask, String str) {
        this.injectTask = injectJsTask;
        // callbackName holds the script built by readAssetAsScript, not a callback name.
        this.callbackName = str;
    }

    @Override
    public void run() {
        this.injectTask.bridge.evaluateJs(this.callbackName);
        JSONObject jSONObject = new JSONObject();
        try {
            // The report is sent even when the script was empty and evaluateJs skipped it.
            jSONObject.putOpt("errno", "1");
            jSONObject.putOpt("errmsg", "success");
            this.injectTask.bridge.sendResult(jSONObject, this.injectTask.jsName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
