/*
 * Hook contract for scheme-driven launches: decide whether to take over a request, build a URL
 * from a request and its parameters, and observe launch, start, resume and finish with the intent.
 * DEFAULT is a NoOpIntentHandler.
 */
package app.obnovik.plugin;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import ixvetro.core.novel.scheme.SchemeRequest;

public interface CacheStore {
    CacheStore DEFAULT = new NoOpIntentHandler();

    String buildUrl(SchemeRequest schemeRequest, HashMap<String, String> hashMap);

    void onFinish(HashMap<String, String> hashMap, Intent intent);

    void onLaunch(Context context, String str, Intent intent);

    void onResume(HashMap<String, String> hashMap, Intent intent);

    void onStart(HashMap<String, String> hashMap, Intent intent);

    boolean shouldOverride(Context context, SchemeRequest schemeRequest);
}
