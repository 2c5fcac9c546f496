/*
 * Reads the raw body as text, parses it as JSON and dispatches on its code field. A code of 200
 * passes the whole unparsed text to onSuccess. Any other code, a read or parse failure, or
 * onFailure ends in onError.
 */
package app.net.callback;

import com.meltara.speech.exception.ApiException;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import java.io.IOException;

import n.l_2;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理原始响应体，按其中的 code 字段分发成功或失败
 */
public abstract class RawResponseCallback implements n.d_2<ResponseBody> {

    @Override
    public void onFailure(n.b_2<ResponseBody> call, Throwable t) {
        onError(new ApiException(VoiceConstant.NET_ERROR_CODE, VoiceConstant.NET_ERROR_MSG, t));
    }

    @Override
    public void onResponse(n.b_2<ResponseBody> call, l_2<ResponseBody> response) {
        if (response.d()) {
            try {
                // ResponseBody.string() consumes the body, so it is read once here, and the same
                // text is both parsed and handed to onSuccess.
                String body = response.a().string();
                JSONObject baseBody = new JSONObject(body);
                // optInt yields 0 when code is missing, so such a body goes to onError with code 0
                // instead of throwing.
                int code = baseBody.optInt("code");
                String msg = baseBody.optString("msg");
                if (code == 200) {
                    onSuccess(body);
                } else {
                    onError(new ApiException(code, msg));
                }
            } catch (IOException | JSONException e) {
                onError(new ApiException(VoiceConstant.NET_ERROR_CODE, VoiceConstant.NET_ERROR_MSG, e));
            }
        } else {
            onError(new ApiException(response.b(), response.e()));
        }
    }

    public abstract void onSuccess(String data);

    public abstract void onError(ApiException e);
}
