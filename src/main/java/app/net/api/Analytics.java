/*
 * All three entry points end in trackWithParams. It wraps the event name and its properties, as a
 * JSON string, into a form map and enqueues it on a BehaviorApi service made lazily from the
 * shared ApiClient retrofit. The app id from the SDK's voice config goes into a Bearer header, and
 * the response goes to a SimpleHttpCallback.
 */
package app.net.api;

import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.net.callback.SimpleHttpCallback;
import app.network.api.BehaviorApi;

/**
 * Reports the SDK pages' behaviour events (a name and its properties) to the behaviour service.
 */
public class Analytics {

    private static BehaviorApi service;

    /**
     * Synchronized so that concurrent first calls create only one service.
     */
    private static synchronized BehaviorApi service() {
        if (service == null) {
            service = ApiClient.SingletonHolder.INSTANCE.retrofit.create(BehaviorApi.class);
        }
        return service;
    }

    public static void track(String event) {
        trackWithParams(event, null);
    }

    /** An event of one ad, known by its log id. */
    public static void trackAdEvent(String logId, String event, Map<String, ?> properties) {
        // Copies the properties into a new map so the caller's map is left unchanged. It then adds
        // logId, which replaces any logId already there.
        Map<String, Object> withLog = new HashMap<>();
        if (properties != null) {
            withLog.putAll(properties);
        }
        withLog.put("logId", logId);
        trackWithParams(event, withLog);
    }

    public static void trackWithParams(String event, Map<String, ?> properties) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", event);
        // Null properties send the literal string "{}".
        params.put("properties", properties == null ? "{}" : new JSONObject(properties).toString());
        VoiceConfig config = SpeechVoiceSdk.getAdManger().getVoiceConfig();
        // A missing config or app id puts an empty app id after "Bearer ".
        String appId = config == null || config.getAppId() == null ? "" : config.getAppId();
        service().reportEvent("Bearer " + appId, params).enqueue(new SimpleHttpCallback());
    }
}
