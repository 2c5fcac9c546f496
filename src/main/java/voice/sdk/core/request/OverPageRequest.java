/*
 * Sends the log id as a one-entry body through the shared ApiClient and answers the caller
 * asynchronously. Gson parses the raw reply's "data" string into an OverPageResult. A parse
 * failure or a null result is reported as the SDK's network error, so the caller gets onSuccess
 * only with a real result.
 */
package voice.sdk.core.request;

import com.google.gson.Gson;
import com.meltara.speech.exception.ApiException;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

import app.net.api.ApiClient;
import app.net.callback.RawResponseCallback;
import app.net.callback.ResultCallback;

/**
 * Loads the over page of an ad (the live room's settings and texts) by its log id.
 */
public class OverPageRequest {

    public void request(String logId, ResultCallback callback) {
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        client.service.reportOverPage(client.buildBody(Collections.singletonMap("logId", logId))).enqueue(new RawResponseCallback() {
            @Override
            public void onSuccess(String data) {
                OverPageResult result;
                try {
                    // optString gives an empty string when "data" is absent, and Gson turns empty
                    // input into null, which the check below catches.
                    result = new Gson().fromJson(new JSONObject(data).optString("data"), OverPageResult.class);
                } catch (JSONException | RuntimeException e) {
                    // The catch also covers Gson's JsonSyntaxException for malformed data, and the
                    // cause is kept in the ApiException. This calls the callback's own onError, so
                    // parse failures reach the caller the same way network errors do.
                    onError(new ApiException(VoiceConstant.NET_ERROR_CODE, VoiceConstant.NET_ERROR_MSG, e));
                    return;
                }
                if (result == null) {
                    onError(new ApiException(VoiceConstant.NET_ERROR_CODE, VoiceConstant.NET_ERROR_MSG));
                } else {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(ApiException e) {
                callback.onError(e);
            }
        });
    }
}
