/*
 * Subclasses give a path and a parser; the base class joins the path to the novel host, fetches
 * the text, parses it as a JSON object and reports the parser's result. Three entry points share
 * that chain: execute through AppUtils.runTask, executeNow on the calling thread, and load, which
 * returns the result directly. Both callback paths post to the main looper and read the callback
 * field only there, so it may be set after the call starts, up until the post runs.
 */
package ixvetro.client.core.reader.request.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import ixvetro.client.core.module.economic.util.AppUtils;
import sdk.core.novel.settings.host.network.NovelNetworkHelper;

/**
 * A GET of a JSON answer from the novel host: execute runs it in the background, parse reads the answer there,
 * and the callback hears the result (or the failure) on the main thread.
 */
public abstract class BaseRequest {
    public interface Callback {
        void onSuccess(Object result);

        void onFail();
    }

    public Callback callback;

    /** The path and query on the novel host. */
    protected abstract String path();

    /**
     * Runs off the main thread for execute and executeNow; throwing or returning null both end in
     * onFail.
     */
    protected abstract Object parse(JSONObject json) throws Exception;

    /** Starts the request; false when it could not be started. */
    public boolean execute() {
        // The handler is made on the calling thread but bound to the main looper, so the delivery
        // lands on the main thread wherever execute is called from.
        final Handler main = new Handler(Looper.getMainLooper());
        AppUtils.runTask(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                // Any failure in the fetch, the JSON text or the parser is caught and turned into
                // a null result, which the delivery reports as onFail.
                try {
                    result = parse(new JSONObject(get(NovelNetworkHelper.getHost() + path())));
                } catch (Exception e) {
                    result = null;
                }
                final Object answer = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Without a callback the result is dropped.
                        if (callback == null) {
                            return;
                        }
                        if (answer != null) {
                            callback.onSuccess(answer);
                        } else {
                            callback.onFail();
                        }
                    }
                });
            }
        }, getClass().getSimpleName(), 1);
        // Always true once the task is handed over; failures show up only through the callback.
        return true;
    }

    /**
     * Fetches the URL's body as UTF-8 text, allowing 5000 ms to connect and 5000 ms for each read;
     * an error status makes getInputStream throw, which the callers treat as failure.
     */
    static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /** Runs the request on the calling thread; the callback still hears the result on the main thread. */
    public boolean executeNow() {
        Object result;
        try {
            // The network read and the parse run on this thread, so a call from the main thread
            // blocks it until the answer or a timeout.
            result = parse(new JSONObject(get(NovelNetworkHelper.getHost() + path())));
        } catch (Exception e) {
            result = null;
        }
        final Object answer = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (answer != null) {
                    callback.onSuccess(answer);
                } else {
                    callback.onFail();
                }
            }
        });
        return true;
    }

    /** The request run on the calling thread: its parsed answer (no callback). */
    public Object load() throws Exception {
        // Unlike execute, errors reach the caller as exceptions and a null parse result is
        // returned as is.
        return parse(new JSONObject(get(NovelNetworkHelper.getHost() + path())));
    }
}
