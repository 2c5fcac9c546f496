// Stand-in for the voice-read ad service (/v1/ad, /v1/live, /v1/device ...): a loopback server answering from data files.
package speechapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers POST /v1/{group}/{name} from data/{name}.json beside this file. A data file is the answer envelope
 * itself, or {"by": FIELD, "answers": {VALUE: envelope, "*": envelope}} to answer by a form field of the
 * request; "{{base}}" in a data file stands for the server's own URL. An unknown name answers HTTP 404.
 * start() points the "speech.api.url" setting at the server. Each request is kept in received, as
 * "PATH FIELDS".
 */
public final class SpeechApiServer {

    public static final Path DATA = Path.of(System.getProperty("user.dir"), "stubs", "speechapi", "data");
    public static final List<String> received = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", SpeechApiServer::answer);
            server.start();
            System.setProperty("speech.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
        return System.getProperty("speech.api.url");
    }

    static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = DATA.resolve(path.substring(path.lastIndexOf('/') + 1) + ".json");
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        received.add(path + " " + form);
        int status = 404;
        String body = "{}";
        if (Files.isRegularFile(file)) {
            try {
                JSONObject data = new JSONObject(Files.readString(file).replace("{{base}}", System.getProperty("speech.api.url")));
                if (data.has("by")) {
                    JSONObject answers = data.getJSONObject("answers");
                    String key = form.get(data.getString("by"));
                    data = key != null && answers.has(key) ? answers.getJSONObject(key) : answers.optJSONObject("*");
                }
                if (data != null) {
                    status = 200;
                    body = data.toString();
                }
            } catch (Exception e) {
                status = 500;
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parse(String form) {
        Map<String, String> fields = new TreeMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private SpeechApiServer() {
    }
}
