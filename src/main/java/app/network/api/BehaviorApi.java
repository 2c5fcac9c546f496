/*
 * Declares a single form-encoded behavior-event POST with an explicit Authorization header; its
 * raw HttpResponse leaves the payload untyped.
 */
package app.network.api;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;

import java.util.Map;

import app.net.CancelableCall;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface BehaviorApi {

    @FormUrlEncoded
    @POST("/v1/behavior/event-report")
    CancelableCall<HttpResponse> reportEvent(@Header("Authorization") String authorization, @FieldMap Map<String, Object> params);
}
