/*
 * Runs one HTTP exchange per call on a new thread and hands the outcome to the callback on the
 * main looper. get builds a URL-encoded query and calls send, and subclasses call send with a
 * body. send reads the whole response, taking it from the error stream when the status is 400 or
 * more, and parses it as a JSON object. deliver calls onFailure when it is given an error and
 * onSuccess otherwise, so a status of 400 or more with a JSON body still ends in onSuccess with
 * that status.
 */
package app.net.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

import sjm.xuitls.ex.HttpException;

/**
 * A GET to the ad server on a worker thread. The answer reaches the callback on the main looper:
 * onSuccess with the HTTP status, its message and the JSON body, or onFailure when the request
 * fails or the body is not JSON.
 */
public class HttpRequest {

    public interface HttpCallback {
        void onFailure(HttpException error, String msg);

        void onSuccess(int code, String msg, JSONObject obj, String response);
    }

    public final HttpCallback callback;
    public int method;

    public HttpRequest(HttpCallback callback) {
        this.callback = callback;
    }

    public HttpRequest setMethod(int method) {
        this.method = method;
        return this;
    }

    /**
     * Params become key=value pairs joined by '&', and a null value is sent as empty; an empty map
     * leaves the URL unchanged.
     */
    public void get(String url, Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.append(query.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
        }
        String full = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
        send("GET", full, null);
    }

    /**
     * Each call starts its own thread with no queue, so two calls can deliver in either order.
     */
    protected void send(final String verb, final String url, final String body) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String msg;
                String text = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(verb);
                    // Ten seconds each to connect and to read; a timeout throws and ends in
                    // onFailure.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // GET passes a null body, so only a request with a body switches the
                    // connection to output and sets the JSON content type.
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        OutputStream out = connection.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    code = connection.getResponseCode();
                    msg = connection.getResponseMessage();
                    // getInputStream throws on an error status, so the error stream is read
                    // instead; it can be null when there is no body, which leaves text empty.
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            data.write(buffer, 0, n);
                        }
                        in.close();
                    }
                    text = data.toString("UTF-8");
                    // An empty body or one that is not a JSON object makes the JSONObject
                    // constructor throw, so it goes to the catch with text already set.
                    deliver(code, msg, new JSONObject(text), text, null);
                } catch (Exception e) {
                    // The exception text takes the place of the status message, and response
                    // carries the body if it had been read, null otherwise.
                    deliver(code, e.toString(), null, text, new HttpException(code, e.toString()));
                }
            }
        }).start();
    }

    /**
     * A new main-looper handler is made for each delivery, and error alone picks the branch, so a
     * non-null error always means onFailure.
     */
    private void deliver(final int code, final String msg, final JSONObject obj, final String response,
                         final HttpException error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onFailure(error, msg);
                } else {
                    callback.onSuccess(code, msg, obj, response);
                }
            }
        });
    }
}
