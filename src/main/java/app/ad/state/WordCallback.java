/*
 * Callback for a word-list request: success passes the string result to cacheWordList with wordKey
 * as fallback, failure stores a non-empty wordKey under request_word_data, so an empty list and a
 * failure save the same value.
 */
package app.ad.state;

import android.text.TextUtils;

import app.novel.sdk.base.context.AppContext;
import app.novel.reader.net.request.base.ResultCallback;
import lib.shared.core.storage.DeviceState;

public class WordCallback implements ResultCallback {
    public final String wordKey;
    public final HypertextAdManager owner;

    public WordCallback(HypertextAdManager hypertextAdManager, String str) {
        this.owner = hypertextAdManager;
        this.wordKey = str;
    }

    @Override
    public void onSuccess(Object obj) {
        this.owner.cacheWordList((String) obj, this.wordKey);
    }

    @Override
    public void onFail() {
        if (!TextUtils.isEmpty(this.wordKey)) {
            DeviceState.get(AppContext.get()).put("request_word_data", this.wordKey);
        }
    }
}
