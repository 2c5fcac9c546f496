/*
 * Each reportEvent call starts a new PostRequestTask with the shared callback, posting the log's
 * toParams result to the URL read at that moment.
 */
package ad.event;

import android.content.Context;

import app.sdk.config.net.PostRequestTask;

/**
 * Posts an ad log's event to the log server named by the setting sdk.log.url; without that
 * setting nothing is sent.
 */
public class AdLogUploader {
    public Context context;
    public PostRequestTask.ResultCallback callback;

    public AdLogUploader(Context context, PostRequestTask.ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public void reportEvent(AdLog log) {
        // Read on every call, so a property set later applies to the next event.
        String url = System.getProperty("sdk.log.url");
        if (url == null || log == null) {
            return;
        }
        new PostRequestTask(callback, url).execute(log.toParams());
    }
}
