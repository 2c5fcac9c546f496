// Stand-in for the hypertext ad server: a loopback server answering GET /ad?key={key} from data files.
package hypertext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Answers GET /ad?key={key} with data/{key}.json beside this file; an unknown key answers HTTP 404.
 * start() points the "hypertext.ad.url" setting at the server.
 */
public final class HypertextAdServer {

    public static final Path DATA = Path.of(System.getProperty("user.dir"), "stubs", "hypertext", "data");
    private static HttpServer server;

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/ad", HypertextAdServer::answer);
            server.start();
            System.setProperty("hypertext.ad.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/ad");
        }
        return System.getProperty("hypertext.ad.url");
    }

    static void answer(HttpExchange exchange) throws IOException {
        String key = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("key=")) {
                key = URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
            }
        }
        Path file = key == null || key.isEmpty() ? null : DATA.resolve(key + ".json");
        int status = 404;
        byte[] bytes = new byte[0];
        if (file != null && DATA.equals(file.getParent()) && Files.isRegularFile(file)) {
            status = 200;
            bytes = Files.readAllBytes(file);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
