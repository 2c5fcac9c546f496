/*
 * Builds one Retrofit instance with a Gson converter and a CancelableCall adapter that posts
 * callbacks to the main thread, and creates the AdApi service from it. Analytics reuses the same
 * retrofit through SingletonHolder. Each request method puts its fields into a map, drops the null
 * ones with buildBody, and returns the CancelableCall from the matching AdApi method.
 */
package app.net.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import app.net.CancelableCall;
import app.network.api.AdApi;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The voice-read API client: the retrofit service at the base URL set by the "speech.api.url" setting, with
 * callbacks on the main looper.
 */
public class ApiClient {

    public final Retrofit retrofit;
    public final AdApi service;

    public ApiClient() {
        // The Handler is bound to the main looper, so main::post runs each callback on the main
        // thread, whichever thread built the client.
        Handler main = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("speech.api.url", "http://localhost:8080/"))
                .addCallAdapterFactory(new CancelableCall.Factory(main::post))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(AdApi.class);
    }

    /** The form fields of a request; a field without a value is left out. */
    public Map<String, Object> buildBody(Map<String, ?> params) {
        Map<String, Object> body = new HashMap<>();
        // Null values are dropped, e.g. a null nickname sends only adId and content; the params
        // map itself must not be null.
        params.forEach((key, value) -> {
            if (value != null) {
                body.put(key, value);
            }
        });
        return body;
    }

    /** Posts a comment to the live room of the ad. */
    public CancelableCall<HttpResponse<Object>> postComment(String adId, String content, String nickname) {
        Map<String, Object> params = new HashMap<>();
        params.put("adId", adId);
        params.put("content", content);
        params.put("nickname", nickname);
        return service.sendLiveImMessage(buildBody(params));
    }

    /**
     * INSTANCE is created when SingletonHolder is first loaded, which the JVM does once and under
     * its own class initialization lock.
     */
    public static class SingletonHolder {

        public static final ApiClient INSTANCE = new ApiClient();

    }

    /** Tells the server that the ad's app finished downloading (with the app's Authorization, as events are). */
    public CancelableCall<HttpResponse<Object>> reportDownloadComplete(String logId, String adId, String tagId, String packageName) {
        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("adId", adId);
        params.put("tagId", tagId);
        params.put("packageName", packageName);
        VoiceConfig config = SpeechVoiceSdk.getAdManger().getVoiceConfig();
        // Uses the same Bearer header as Analytics, with an empty app id when there is no config
        // or no id.
        return service.notifyDownloadEnd("Bearer " + (config == null || config.getAppId() == null ? "" : config.getAppId()), buildBody(params));
    }
}
