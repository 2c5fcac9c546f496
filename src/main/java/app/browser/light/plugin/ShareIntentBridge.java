/*
 * Implements CacheStore by forwarding each callback unchanged to the matching static IntentHelper
 * method, so all behavior lives there. onStart, onResume and onFinish hand over the caller's map
 * and intent for IntentHelper to fill. shouldOverride, buildUrl and onLaunch pass scheme requests
 * and launch ids straight through and return IntentHelper's result as is. The class holds no
 * state, so one instance can serve any number of calls.
 */
package app.browser.light.plugin;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import app.core.modules.intent.handler.utils.IntentHelper;
import app.obnovik.plugin.CacheStore;
import ixvetro.core.novel.scheme.SchemeRequest;

public class ShareIntentBridge implements CacheStore {
    @Override
    public void onStart(HashMap<String, String> bundle, Intent intent) {
        IntentHelper.fillStartParams(bundle, intent);
    }

    @Override
    public void onFinish(HashMap<String, String> bundle, Intent intent) {
        IntentHelper.fillFinishParams(bundle, intent);
    }

    @Override
    public void onResume(HashMap<String, String> bundle, Intent intent) {
        IntentHelper.fillResumeParams(bundle, intent);
    }

    @Override
    public boolean shouldOverride(Context context, SchemeRequest event) {
        return IntentHelper.shouldOverride(context, event);
    }

    @Override
    public void onLaunch(Context mContext, String intentId, Intent intent) {
        IntentHelper.launch(mContext, intentId, intent);
    }

    @Override
    public String buildUrl(SchemeRequest event, HashMap<String, String> intentMap) {
        return IntentHelper.buildUrl(event, intentMap);
    }
}
