/*
 * Sends one chapter's danmu request off the calling thread and merges the parsed answer into
 * DanmuStore. send checks its inputs and takes a store lock; the background task then builds the
 * URL, downloads it, parses it and puts the result, releasing the lock in every case. requestUrl,
 * parse and get share no state beyond the final fields.
 */
package novel.core.lib.module.hudong.request;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import novel.core.lib.module.hudong.data.model.DanmuConfig;
import novel.core.lib.module.hudong.data.model.DanmuRange;
import novel.core.lib.module.hudong.data.model.setting.DanmuFrequency;
import novel.core.lib.module.hudong.data.model.setting.DanmuSetting;
import novel.core.lib.module.hudong.data.store.danmu.DanmuStore;
import novel.core.lib.module.reader.stat.ReaderHelper;

/**
 * A chapter's danmu for its paragraph ranges: a GET of the danmu url with "ranges" (a JSON array of {"si", "ei"}) in
 * the background, answered as {"setting": {"frequency": {"interval"}}, "list": [{"paragraph", "content"}]} and put
 * in {@link DanmuStore} (a failed request leaves the store as it was).
 */
public class DanmuRequest {
    public final String url;
    public final String chapterId;
    public final List<DanmuRange> ranges;

    public DanmuRequest(String url, String chapterId, List<DanmuRange> ranges) {
        this.url = url;
        this.chapterId = chapterId;
        this.ranges = ranges;
    }

    public void send() {
        // A missing url, chapter id or range list means no request, no lock and no change to the
        // store.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(chapterId) || ranges == null || ranges.isEmpty()) {
            return;
        }
        // Taken on the caller's thread before the task is queued, so isLocked is already true when
        // send returns and stays true until the task ends.
        DanmuStore.lock();
        ReaderHelper.runAsync(() -> {
            try {
                // Any failure, whether network or malformed JSON, skips put, so the store and
                // needRefresh stay as they were.
                DanmuStore.put(chapterId, parse(new JSONObject(get(requestUrl()))));
            } catch (Exception e) {
                Log.w("DanmuRequest", "danmu of " + chapterId + " failed: " + e);
            } finally {
                // Placed in finally so it pairs with the lock above even when the request or the
                // parse throws.
                DanmuStore.unlock();
            }
        }, "DanmuRequest", 1);
    }

    String requestUrl() throws Exception {
        JSONArray array = new JSONArray();
        for (DanmuRange range : ranges) {
            // Example: ranges 0..4 and 5..9 give ranges=[{"si":0,"ei":4},{"si":5,"ei":9}],
            // URL-encoded by appendQueryParameter; a range's index is not sent.
            array.put(new JSONObject().put("si", range.start).put("ei", range.end));
        }
        // Query parameters already on url are kept, and ranges is appended after them.
        return Uri.parse(url).buildUpon().appendQueryParameter("ranges", array.toString()).build().toString();
    }

    static DanmuConfig parse(JSONObject json) {
        DanmuConfig config = new DanmuConfig();
        // A missing setting or frequency leaves config.setting null, which DanmuStore.put treats
        // as keeping the chapter's old setting.
        JSONObject frequency = json.optJSONObject("setting") == null ? null
                : json.optJSONObject("setting").optJSONObject("frequency");
        if (frequency != null) {
            config.setting = new DanmuSetting();
            config.setting.frequency = new DanmuFrequency();
            // A missing or non-numeric interval becomes 0.
            config.setting.frequency.interval = frequency.optInt("interval");
        }
        JSONArray list = json.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            // Items that are not objects or have empty content are dropped; a missing paragraph
            // field puts the text under paragraph 0.
            if (item != null && !TextUtils.isEmpty(item.optString("content"))) {
                config.add(item.optInt("paragraph"), item.optString("content"));
            }
        }
        return config;
    }

    static String get(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Five seconds to connect and five for each read, so a stalled server ends the task with
        // an exception instead of holding the store lock.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        // An HTTP error status makes getInputStream throw, and send treats that as a failed
        // request.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8, whatever charset the server declares.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs after try-with-resources has closed the stream, on success and on failure.
            connection.disconnect();
        }
    }
}
