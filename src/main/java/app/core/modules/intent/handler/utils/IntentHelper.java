/*
 * Static helpers. Three lifecycle variants copy an intent's string extras into a statistics map
 * tagged with a stage. shouldOverride checks that a scheme request's intent param resolves to an
 * activity. launch starts an intent tagged with its id, and buildUrl adds params to the request's
 * url param.
 */
package app.core.modules.intent.handler.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import ixvetro.core.novel.scheme.SchemeRequest;

/**
 * The light browser's intent hooks: the page's intent extras for its lifecycle statistics, intent URIs that
 * a scheme request carries ({@code intent} param), launching an intent and building a URL with extra params.
 */
public final class IntentHelper {
    private IntentHelper() {
    }

    /**
     * A null map or intent leaves the map untouched, so no stage is written either.
     */
    private static void fillParams(HashMap<String, String> params, Intent intent, String stage) {
        if (params == null || intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Only String extras are copied; numbers, booleans and bundles are skipped.
                if (value instanceof String) {
                    params.put(key, (String) value);
                }
            }
        }
        // Written last, so an extra named "stage" is overwritten; fillResumeParams always leaves
        // stage=resume.
        params.put("stage", stage);
    }

    public static void fillStartParams(HashMap<String, String> params, Intent intent) {
        fillParams(params, intent, "start");
    }

    public static void fillResumeParams(HashMap<String, String> params, Intent intent) {
        fillParams(params, intent, "resume");
    }

    public static void fillFinishParams(HashMap<String, String> params, Intent intent) {
        fillParams(params, intent, "finish");
    }

    /** True when the request carries an intent URI that an activity on the device takes. */
    public static boolean shouldOverride(Context context, SchemeRequest request) {
        // A missing request, params map or intent param all give null here, and so false below.
        String uri = request == null || request.params == null ? null : request.params.get("intent");
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        try {
            // A URI that does not parse, or one that no installed activity handles, returns false.
            return Intent.parseUri(uri, Intent.URI_INTENT_SCHEME).resolveActivity(context.getPackageManager()) != null;
        } catch (URISyntaxException e) {
            return false;
        }
    }

    public static void launch(Context context, String intentId, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // Changes the caller's intent in place and overwrites any earlier intent_id extra.
        intent.putExtra("intent_id", intentId);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The request's {@code url} param with the given params added to its query; null without a URL. */
    public static String buildUrl(SchemeRequest request, HashMap<String, String> params) {
        String url = request == null || request.params == null ? null : request.params.get("url");
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Params go after any query the URL already has, with values percent-encoded;
                // their order follows the HashMap and is not fixed.
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }
}
