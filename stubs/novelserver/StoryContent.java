// Stand-in for the novel content server's story answers (catalog, chapter content, a page's resources), from data/chapters.json.
package novelserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Books of data/chapters.json ({"gid": {"paid_from": n, "buy_info": {...}, "chapters": [{"cid", "title", "text", "cdn", "salt",
 * "links"}]}}), answered in the content format the reader's data service reads:
 * /boxnovel/catalog?gid=..&cid=..&source_tag=.. the chapters (all of them, or those after source_tag); /boxnovel/
 * viewcontent?gid=..&cid=.. a chapter: status 100 with its text as Base64 (inline, or for a "cdn" chapter Base64 of
 * those bytes XORed with its salt as cache_key), a paid chapter (index from paid_from on) 102 with the first
 * paragraph only and the book's buy_info, as no purchase is ever made; /boxnovel/resourcelist?gid=..&cid=.. the chapter's
 * links; /boxnovel/offline?gid=..&cid=.. the offline package of the chapters after cid: its bytes, free when no chapter
 * is paid.
 */
final class StoryContent {
    private StoryContent() {
    }

    static boolean handles(String path) {
        return path.equals("/boxnovel/catalog") || path.equals("/boxnovel/viewcontent") || path.equals("/boxnovel/resourcelist")
                || path.equals("/boxnovel/offline");
    }

    /** The answer's JSON text; null (404) for an unknown book or chapter. */
    static String answer(String path, String query, String host) throws IOException, JSONException {
        Map<String, String> params = new LinkedHashMap<>();
        for (String part : query == null ? new String[0] : query.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(part.substring(0, eq), java.net.URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        JSONObject book = new JSONObject(Files.readString(NovelServer.DATA.resolve("chapters.json"))).optJSONObject(params.get("gid"));
        if (book == null) {
            return null;
        }
        JSONArray chapters = book.getJSONArray("chapters");
        int index = -1;
        for (int i = 0; i < chapters.length(); i++) {
            if (chapters.getJSONObject(i).getString("cid").equals(params.get("cid"))) {
                index = i;
            }
        }
        if (path.equals("/boxnovel/catalog")) {
            return catalog(params, book, chapters);
        }
        if (path.equals("/boxnovel/offline")) {
            long size = 0;
            for (int i = index + 1; i < chapters.length(); i++) {
                size += chapters.getJSONObject(i).getString("text").getBytes(StandardCharsets.UTF_8).length;
            }
            return new JSONObject().put("size", size).put("free", !book.has("paid_from")).put("type", 100).toString();
        }
        if (index < 0) {
            return null;
        }
        JSONObject chapter = chapters.getJSONObject(index);
        if (path.equals("/boxnovel/resourcelist")) {
            JSONArray links = chapter.optJSONArray("links");
            return new JSONObject().put("items", links == null ? new JSONArray() : links).put("extra", params.get("gid")).toString();
        }
        String text = chapter.getString("text");
        boolean paid = index >= book.optInt("paid_from", Integer.MAX_VALUE);
        JSONObject content = new JSONObject().put("status", paid ? 102 : 100).put("title", chapter.getString("title"))
                .put("cache_url", host + "/boxnovel/viewcontent?gid=" + params.get("gid") + "&cid=" + chapter.getString("cid"))
                .put("store_key", params.get("gid") + "_" + chapter.getString("cid")).put("expire", 3600);
        String encoded = base64(text.getBytes(StandardCharsets.UTF_8));
        if (paid) {
            content.put("content", base64(text.split("\n")[0].getBytes(StandardCharsets.UTF_8))).put("buy_info", book.optJSONObject("buy_info"));
        } else if (chapter.optBoolean("cdn")) {
            byte[] data = encoded.getBytes(StandardCharsets.UTF_8);
            byte[] salt = chapter.getString("salt").getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < data.length; i++) {
                data[i] ^= salt[i % salt.length];
            }
            content.put("cdn", true).put("cache_key", base64(data)).put("salt_key", chapter.getString("salt"));
        } else {
            content.put("content", encoded);
        }
        return content.toString();
    }

    private static String catalog(Map<String, String> params, JSONObject book, JSONArray chapters) throws JSONException {
        String after = params.getOrDefault("source_tag", "");
        JSONArray items = new JSONArray();
        boolean include = after.isEmpty();
        for (int i = 0; i < chapters.length(); i++) {
            JSONObject chapter = chapters.getJSONObject(i);
            if (include) {
                items.put(new JSONObject().put("cid", chapter.getString("cid")).put("title", chapter.getString("title"))
                        .put("order", i).put("type", i >= book.optInt("paid_from", Integer.MAX_VALUE) ? 2 : 0)
                        .put("size", chapter.getString("text").length()));
            }
            include |= chapter.getString("cid").equals(after);
        }
        String cid = params.getOrDefault("cid", "");
        return new JSONObject().put("id", cid.isEmpty() ? params.get("gid") : cid).put("gid", params.get("gid"))
                .put("valid", true).put("catalog_key", "v" + chapters.length()).put("update_all", after.isEmpty())
                .put("source_tag", chapters.length() > 0 ? chapters.getJSONObject(chapters.length() - 1).getString("cid") : "")
                .put("items", items).toString();
    }

    private static String base64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
