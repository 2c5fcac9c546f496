// Stand-in for the volley request queue of the Sigmob common library (outside code): real HTTP on a worker thread, answers on the main looper.
package com.czhj.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final ExecutorService network = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "volley-network");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * The request runs at once on one worker with no cache and no retry, while a Volley queue must
     * first be started and uses a cache and several network dispatchers.
     */
    public <T> Request<T> add(Request<T> request) {
        network.execute(() -> {
            Response<T> response;
            try {
                NetworkResponse answer = perform(request);
                response = answer.statusCode / 100 == 2 ? request.parseNetworkResponse(answer)
                        : Response.error(new VolleyError("HTTP " + answer.statusCode, answer));
            } catch (Exception e) {
                response = Response.error(new VolleyError(e));
            }
            Response<T> done = response;
            main.post(() -> {
                if (done.isSuccess()) {
                    request.deliverResponse(done.result);
                } else {
                    request.deliverError(done.error);
                }
            });
        });
        return request;
    }

    private static NetworkResponse perform(Request<?> request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        byte[] body = request.getBody();
        if (request.getMethod() == Request.Method.POST || body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.getBodyContentType());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body == null ? new byte[0] : body);
            }
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                stream.transferTo(data);
            }
        }
        connection.disconnect();
        return new NetworkResponse(status, data.toByteArray());
    }
}
