/*
 * Runs a loopback HTTP proxy in front of NovelServer and points the novel.host property at it.
 * Every request is passed through unchanged except the bookfree answer for one book, which is
 * rewritten. start is synchronized and creates the server only once, so repeated calls reuse the
 * same port; the property is set again on every call.
 */
package novelserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The tests' own answer to the free check: book 7001 is free until 2100; every other request goes on to the novel server. */
public final class FreePeriodServer {
    /**
     * Shared by all callers; it stays null until the first start and is never stopped here.
     */
    private static HttpServer server;

    /** Points the "novel.host" setting at it. */
    public static synchronized void start() throws IOException {
        // Called on every start; the handler captures the upstream base URL the first time only.
        String upstream = NovelServer.start();
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                // Requests the same path and query from the upstream with HttpURLConnection's
                // default method; the incoming request's headers and body are not passed on.
                HttpURLConnection forward = (HttpURLConnection) new URL(upstream + exchange.getRequestURI()).openConnection();
                int code = forward.getResponseCode();
                byte[] body;
                // For 400 and above HttpURLConnection throws from getInputStream, so the body is
                // read from the error stream instead, and the upstream status is passed through.
                try (InputStream in = code < 400 ? forward.getInputStream() : forward.getErrorStream()) {
                    body = in.readAllBytes();
                }
                // Rewrites only a bookfree path whose query contains 7001 anywhere; every other
                // answer goes back byte for byte.
                if (exchange.getRequestURI().getPath().equals("/boxnovel/bookfree") && exchange.getRequestURI().getQuery().contains("7001")) {
                    try {
                        JSONObject answer = new JSONObject(new String(body, StandardCharsets.UTF_8));
                        // Replaces data.novel.bookfree in the upstream JSON. If either object is
                        // missing a JSONException is raised, and it is rethrown as an IOException
                        // from the handler.
                        answer.getJSONObject("data").getJSONObject("novel").put("bookfree",
                                new JSONObject().put("is_free_for_now", true).put("end_time", "4102444800"));
                        body = answer.toString().getBytes(StandardCharsets.UTF_8);
                    } catch (JSONException e) {
                        throw new IOException(e);
                    }
                }
                // The length is taken from the possibly rewritten body, so it still matches after
                // the free-period rewrite.
                exchange.sendResponseHeaders(code, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        }
        System.setProperty("novel.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }
}
