/*
 * Static helpers that each build a small parameter map, turn it into a request body through the
 * shared ApiClient, and enqueue the matching service call, so none of them block the caller.
 * reportShow and reportLandingSuccess pass the result to the caller's callback. The click,
 * video-end and exclude reports use a SimpleHttpCallback, so the caller never sees their outcome.
 * saveAppInfo makes no request at all: it stores the ad as JSON in private preferences, keyed by
 * package name.
 */
package app.speech.report;

import android.content.Context;

import com.google.gson.Gson;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.net.api.ApiClient;
import app.net.callback.HttpResponseCallback;
import app.net.callback.SimpleHttpCallback;

/**
 * Tells the ad service of an ad page's steps.
 */
public class AdStatusReporter {

    /** A live page of the ad is shown. */
    public static void reportShow(String logId, HttpResponseCallback<Object> callback) {
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        // The body carries only the logId; the callback receives the service's answer.
        client.service.startLive(client.buildBody(Collections.singletonMap("logId", logId))).enqueue(callback);
    }

    /** Asks whether the ad's reading earns its reward. */
    public static void reportLandingSuccess(String tagId, HttpResponseCallback callback) {
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        client.service.checkLandingSuccess(client.buildBody(Collections.singletonMap("tagId", tagId))).enqueue(callback);
    }

    /** A click on the ad, from the page it names. */
    public static void report(BaseAppInfo info) {
        // HashMap accepts nulls, so missing ids on the info reach buildBody as null entries
        // instead of failing here.
        Map<String, Object> params = new HashMap<>();
        params.put("adId", info.adId);
        params.put("logId", info.logId);
        params.put("tagId", info.tagId);
        params.put("fromPage", info.fromPage);
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        client.service.reportClickUp(client.buildBody(params)).enqueue(new SimpleHttpCallback<>());
    }

    /** The ad's video ended: {@code type} "1" at its end, "2" skipped. */
    public static void reportVideoComplete(String logId, String tagId, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("tagId", tagId);
        params.put("type", type);
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        client.service.reportVideoComplete(client.buildBody(params)).enqueue(new SimpleHttpCallback<>());
    }

    /** The user's answer to the ad's duplicates-exclude question (the chosen options, by index). */
    public static void reportExcludeAnswer(String logId, String tagId, String answer) {
        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("tagId", tagId);
        params.put("answer", answer);
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        client.service.reportExcludeAnswer(client.buildBody(params)).enqueue(new SimpleHttpCallback<>());
    }

    /** Keeps the ad of an app that is downloaded outside the SDK, by the app's package. */
    public static void saveAppInfo(BaseAppInfo info) {
        // The SDK's context may be null; in that case, or without a package name, nothing is
        // stored.
        Context context = SpeechVoiceSdk.getAdManger().getContext();
        if (context != null && info.packageName != null) {
            // A later save for the same package replaces the earlier entry, and apply writes to
            // disk in the background.
            context.getSharedPreferences("speech_app_info", Context.MODE_PRIVATE).edit()
                    .putString(info.packageName, new Gson().toJson(info)).apply();
        }
    }
}
