/*
 * Turns each call outcome into exactly one ResultCallback call: onFailure and any non-200 outcome
 * end in onError, and a 200 code inside the HttpResponse ends in onSuccess with its data.
 */
package app.net.callback;

import com.meltara.speech.exception.ApiException;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import n.l_2;

/**
 * 这里作为接口返回数据公共处理的地方，失败统一回调 onError
 */
public abstract class HttpResponseCallback<T> implements n.d_2<HttpResponse<T>>, ResultCallback<T> {

    /**
     * Empty by default, so errors are dropped unless a subclass overrides this.
     */
    @Override
    public void onError(ApiException e) {

    }

    @Override
    public void onFailure(n.b_2<HttpResponse<T>> call, Throwable t) {
        onError(new ApiException(VoiceConstant.NET_ERROR_CODE, VoiceConstant.NET_ERROR_MSG, t));
    }

    @Override
    public void onResponse(n.b_2<HttpResponse<T>> call, l_2<HttpResponse<T>> response) {
        // When d() is false, no HttpResponse is read, and the ApiException is built from b() and
        // e() instead.
        if (response.d()) {
            HttpResponse<T> baseResponse = response.a();
            if (baseResponse.getCode() == 200) {
                onSuccess(baseResponse.getData());
            } else {
                onError(new ApiException(baseResponse.getCode(), baseResponse.getMsg()));
            }
        } else {
            onError(new ApiException(response.b(), response.e()));
        }
    }
}
