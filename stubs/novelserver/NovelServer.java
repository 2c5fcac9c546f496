// Stand-in for the novel content server: a loopback server answering the shelf's requests from data files.
package novelserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.net.URLDecoder;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers GET /boxnovel/welfare with data/welfare.json, GET /boxnovel/detail?gid=N with that book of
 * data/books.json (404 for another), and GET /boxnovel/shelfupdate?gids=1,2 with {"books":[...]}: each asked gid
 * that data/books.json has, with its "last_chapter", and with recommend=1 also {"recommend":{...}}, the first book
 * of data/books.json (in gid order) marked "recommend" that was not asked; GET /boxnovel/search?name=..&author=..
 * with {"gid":..} of the book of that name and author (404 for none); the story answers (catalog, viewcontent,
 * resourcelist) come from StoryContent, the chapters' price and purchase from buyChapters. start() points the "novel.host" setting at the server.
 */
public final class NovelServer {
    public static final Path DATA = Path.of(System.getProperty("user.dir"), "stubs", "novelserver", "data");
    private static HttpServer server;

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/boxnovel/", NovelServer::answer);
            server.start();
        }
        System.setProperty("novel.host", "http://127.0.0.1:" + server.getAddress().getPort());
        return System.getProperty("novel.host");
    }

    /** {"gid":..} of the book of data/books.json with the query's name (and author, when given); null for none. */
    static String search(JSONObject books, String query) throws JSONException {
        String name = null;
        String author = null;
        for (String part : query == null ? new String[0] : query.split("&")) {
            if (part.startsWith("name=")) {
                name = part.substring(5);
            } else if (part.startsWith("author=")) {
                author = part.substring(7);
            }
        }
        for (java.util.Iterator<String> it = books.keys(); it.hasNext(); ) {
            JSONObject book = books.getJSONObject(it.next());
            if (book.optString("name").equals(name) && (author == null || book.optString("author").equals(author))) {
                return new JSONObject().put("gid", book.optLong("gid")).toString();
            }
        }
        return null;
    }

    static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String body = null;
        try {
            JSONObject books = new JSONObject(Files.readString(DATA.resolve("books.json")));
            if (path.equals("/boxnovel/welfare")) {
                body = Files.readString(DATA.resolve("welfare.json"));
            } else if (path.equals("/boxnovel/detail") && query != null && query.startsWith("gid=")) {
                JSONObject book = books.optJSONObject(query.substring(4));
                body = book == null ? null : book.toString();
            } else if (StoryContent.handles(path)) {
                body = StoryContent.answer(path, query, System.getProperty("novel.host"));
            } else if (path.equals("/boxnovel/bookfree") || path.equals("/boxnovel/readtimesync")) {
                body = answerFreeFlow(path, exchange.getRequestURI().getRawQuery());
            } else if (path.equals("/boxnovel/shelfupdate")) {
                JSONArray updates = new JSONArray();
                java.util.Set<String> asked = new java.util.HashSet<>();
                for (String part : query == null ? new String[0] : query.split("&")) {
                    if (!part.startsWith("gids=")) {
                        continue;
                    }
                    for (String gid : part.substring(5).split(",")) {
                        asked.add(gid);
                        JSONObject book = books.optJSONObject(gid);
                        if (book != null) {
                            updates.put(new JSONObject().put("gid", Long.parseLong(gid))
                                    .put("last_chapter", book.optString("last_chapter")));
                        }
                    }
                }
                JSONObject answer = new JSONObject().put("books", updates);
                java.util.List<String> gids = new java.util.ArrayList<>();
                books.keys().forEachRemaining(gids::add);
                gids.sort(java.util.Comparator.comparingLong(Long::parseLong));
                for (String gid : gids) {
                    JSONObject book = books.getJSONObject(gid);
                    if (query.contains("recommend=1") && book.optBoolean("recommend") && !asked.contains(gid)) {
                        answer.put("recommend", book);
                        break;
                    }
                }
                body = answer.toString();
            } else if (path.equals("/boxnovel/search")) {
                body = search(books, query);
            } else if (path.equals("/boxnovel/buychapters")) {
                body = buyChapters(exchange.getRequestURI().getRawQuery());
            }
        } catch (JSONException e) {
            body = null;
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Seconds of reading the read-time syncs have reported, since the server started. */
    private static long weekReadTime;

    /**
     * The reader's free state and reading time, each asked with one "data" parameter: GET /boxnovel/bookfree with
     * {"gid"} answers {"errno":0,"data":{"novel":...}}, the book's object of data/bookfree.json ({} for another: nothing
     * free, no membership); GET /boxnovel/readtimesync with Base64 {"readtime",...} adds the seconds and answers the
     * week's total as Base64 {"week_readtime","status","last_update_time"} in novel.readtimesync.val.
     */
    static String answerFreeFlow(String path, String rawQuery) throws IOException, JSONException {
        String data = null;
        for (String part : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (part.startsWith("data=")) {
                data = URLDecoder.decode(part.substring(5), "UTF-8");
            }
        }
        if (data == null) {
            return null;
        }
        JSONObject novel;
        if (path.equals("/boxnovel/bookfree")) {
            JSONObject books = new JSONObject(Files.readString(DATA.resolve("bookfree.json")));
            novel = books.optJSONObject(new JSONObject(data).optString("gid"));
            novel = novel == null ? new JSONObject() : novel;
        } else {
            JSONObject sync = new JSONObject(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8));
            long now = System.currentTimeMillis() / 1000;
            synchronized (NovelServer.class) {
                weekReadTime += Math.max(0, sync.optLong("readtime"));
                JSONObject val = new JSONObject().put("week_readtime", weekReadTime).put("status", "0")
                        .put("last_update_time", String.valueOf(now));
                String encoded = Base64.getEncoder().encodeToString(val.toString().getBytes(StandardCharsets.UTF_8));
                novel = new JSONObject().put("readtimesync", new JSONObject().put("val", encoded));
            }
        }
        return new JSONObject().put("errno", 0).put("data", new JSONObject().put("novel", novel)).toString();
    }

    /**
     * GET /boxnovel/buychapters?gid=..&cids=a|b&count=n: the price of those chapters of data/chapters.json (the
     * book's chapter_price for each from paid_from on), the pay service's balance, and with a count above 0 their
     * purchase through the pay service (unpaid unless a test set it); "multi" the book's download facts: free when
     * it has no paid chapter, its VIP banner, and no membership (nobody is signed in). 404 for an unknown book.
     */
    static String buyChapters(String rawQuery) throws IOException, JSONException {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        for (String part : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        JSONObject book = new JSONObject(Files.readString(DATA.resolve("chapters.json"))).optJSONObject(params.get("gid"));
        if (book == null) {
            return null;
        }
        JSONArray chapters = book.getJSONArray("chapters");
        JSONObject buyInfo = book.optJSONObject("buy_info");
        java.util.List<String> cids = java.util.Arrays.asList(params.getOrDefault("cids", "").split("\\|"));
        int price = 0;
        for (int i = book.optInt("paid_from", chapters.length()); i < chapters.length(); i++) {
            if (cids.contains(chapters.getJSONObject(i).getString("cid"))) {
                price += buyInfo == null ? 0 : buyInfo.optInt("chapter_price");
            }
        }
        boolean paid = Integer.parseInt(params.getOrDefault("count", "0")) > 0
                && novel.pay.service.NovelPayService.purchase(params.get("cids"), params.get("gid"));
        JSONObject multi = new JSONObject().put("vip_status", 0).put("free", !book.has("paid_from"))
                .put("vip_banner", buyInfo == null ? "" : buyInfo.optString("vip_banner"));
        return new JSONObject().put("price", price).put("balance", novel.pay.service.NovelPayService.balance())
                .put("total_balance", novel.pay.service.NovelPayService.balance()).put("paid", paid)
                .put("coupon", buyInfo == null || !buyInfo.has("coupon_text") ? JSONObject.NULL : buyInfo.getString("coupon_text"))
                .put("multi", multi).toString();
    }
}
