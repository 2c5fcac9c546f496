// Stand-in for the WindMill SDK's config and strategy servers (an ad service): a loopback server answering from data files.
package wmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * GET /w/config answers data/config.json ("{base}" is this server's address) as the SDK config.
 * POST /strategy answers the waterfall of the body's placement_id from data/strategy/PLACEMENT.json (an unknown
 * placement answers code 404). POST /waterfall is the bidding round: each header-bidding ad of that waterfall
 * takes the price of its bid in the body's "bidding" list (matched by channel_id and p_id) or is left out,
 * and the ads come back by price, highest first. start() points the "windmill.config.url" setting at it.
 */
public final class WindMillServer {
    public static final Path DATA = Path.of(System.getProperty("user.dir"), "stubs", "wmserver", "data");
    private static HttpServer server;

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", WindMillServer::answer);
            server.start();
            System.setProperty("windmill.config.url", base() + "/w/config");
        }
        return System.getProperty("windmill.config.url");
    }

    public static String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String reply;
        if (path.equals("/w/config")) {
            reply = Files.readString(DATA.resolve("config.json")).replace("{base}", base());
        } else if (path.equals("/strategy") || path.equals("/waterfall")) {
            JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            String placement = body.get("placement_id").getAsString();
            Path file = DATA.resolve("strategy").resolve(placement + ".json");
            JsonObject response = new JsonObject();
            if (!placement.matches("[\\w-]+") || !Files.isRegularFile(file)) {
                response.addProperty("code", 404);
                response.addProperty("error_message", "unknown placement " + placement);
            } else {
                JsonObject waterfall = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                if (path.equals("/waterfall")) {
                    waterfall.add("ad_sources", bid(waterfall.getAsJsonArray("ad_sources"), body.getAsJsonArray("bidding")));
                }
                response.addProperty("code", 0);
                response.addProperty("sign", Integer.toHexString(waterfall.toString().hashCode()));
                response.addProperty("uid", body.has("uid") && !body.get("uid").isJsonNull() ? body.get("uid").getAsString() : "");
                response.add("waterfall", waterfall);
            }
            reply = response.toString();
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The header-bidding ads take their bid's price (or drop out); all ads by price, highest first. */
    static JsonArray bid(JsonArray sources, JsonArray bidding) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonElement element : sources) {
            JsonObject source = element.getAsJsonObject();
            if (source.has("headerBidding") && source.get("headerBidding").getAsInt() == 1) {
                String price = null;
                for (JsonElement bid : bidding == null ? new JsonArray() : bidding) {
                    JsonObject b = bid.getAsJsonObject();
                    if (b.get("channel_id").getAsInt() == source.get("channelId").getAsInt()
                            && b.get("p_id").getAsString().equals(source.get("adnPlacementId").getAsString())
                            && b.has("options") && b.getAsJsonObject("options").has("price")) {
                        price = b.getAsJsonObject("options").get("price").getAsString();
                    }
                }
                if (price == null) {
                    continue;
                }
                source.addProperty("price", price);
            }
            kept.add(source);
        }
        kept.sort((a, b) -> Double.compare(b.get("price").getAsDouble(), a.get("price").getAsDouble()));
        JsonArray result = new JsonArray();
        kept.forEach(result::add);
        return result;
    }
}
