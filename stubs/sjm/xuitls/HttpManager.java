// Stand-in for xUtils (renamed sjm.xuitls; no registry serves it): sends a request on a worker thread and answers on the main looper.
package sjm.xuitls;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.http.request.HttpRequestParams;
import sjm.xuitls.common.Callback;
import sjm.xuitls.ex.HttpException;
import sjm.xuitls.http.HttpMethod;

public class HttpManager {
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Nothing is returned, so a request cannot be cancelled and onCancelled never runs; xUtils's
     * request returns a Cancelable.
     */
    public void request(final HttpMethod method, final HttpRequestParams params,
                        final Callback.CommonCallback<String> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                Throwable error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(params.getUri()).openConnection();
                    connection.setRequestMethod(method.name());
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    // The POST goes out with an empty body, where xUtils writes the request's body
                    // parameters.
                    if (method == HttpMethod.POST) {
                        connection.setDoOutput(true);
                        connection.getOutputStream().close();
                    }
                    int code = connection.getResponseCode();
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        in.close();
                    }
                    body = out.toString("UTF-8");
                    if (code >= 300) {
                        error = new HttpException(code, connection.getResponseMessage());
                    }
                } catch (Throwable t) {
                    error = t;
                }
                final String result = body;
                final Throwable failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(failure, false);
                        }
                        callback.onFinished();
                    }
                });
            }
        });
    }
}
