// Stand-in for the ad config server: a loopback server answering GET /config/{appKey}_e.json from data files.
package adconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

/**
 * Answers GET /config/{appKey}_e.json with data/{appKey}.json beside this file, sent Base64-encoded as the
 * config protocol has it; an unknown app key answers HTTP 404. start() points the "sdk.config.url" setting
 * at the server.
 */
public final class AdConfigServer {

    public static final Path DATA = Path.of(System.getProperty("user.dir"), "stubs", "adconfig", "data");
    private static HttpServer server;

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/config/", AdConfigServer::answer);
            server.start();
            System.setProperty("sdk.config.url",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/config/%s_e.json");
        }
        return System.getProperty("sdk.config.url");
    }

    static void answer(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/config/".length());
        Path file = name.endsWith("_e.json") ? DATA.resolve(name.substring(0, name.length() - 7) + ".json") : null;
        int status = 404;
        byte[] bytes = new byte[0];
        if (file != null && file.getParent().equals(DATA) && Files.isRegularFile(file)) {
            status = 200;
            bytes = Base64.getEncoder().encode(Files.readAllBytes(file));
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
