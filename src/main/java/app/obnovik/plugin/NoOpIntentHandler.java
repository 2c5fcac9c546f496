/*
 * Do-nothing CacheStore used as CacheStore.DEFAULT. Its lifecycle callbacks are empty, and
 * shouldOverride returns false, so no request is ever taken over.
 */
package app.obnovik.plugin;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import ixvetro.core.novel.scheme.SchemeRequest;

public final class NoOpIntentHandler implements CacheStore {
    @Override
    public String buildUrl(SchemeRequest schemeRequest, HashMap<String, String> hashMap) {
        // Returns null rather than an empty string, so a URL from this handler has to be
        // null-checked.
        return null;
    }

    @Override
    public void onFinish(HashMap<String, String> hashMap, Intent intent) {
    }

    @Override
    public void onLaunch(Context context, String str, Intent intent) {
    }

    @Override
    public void onResume(HashMap<String, String> hashMap, Intent intent) {
    }

    @Override
    public void onStart(HashMap<String, String> hashMap, Intent intent) {
    }

    @Override
    public boolean shouldOverride(Context context, SchemeRequest schemeRequest) {
        return false;
    }
}
