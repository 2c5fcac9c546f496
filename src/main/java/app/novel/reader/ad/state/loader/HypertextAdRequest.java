/*
 * Runs one ad fetch per execute on a new thread. It builds the request url from a system property,
 * reads the whole body as UTF-8 and parses it into a NovelResponse tree of groups, blocks and
 * items. It then posts to the main looper, where callback receives onSuccess with the response or
 * onFail. Every exception on the worker thread, from the network or from the JSON, is caught and
 * turns into a null response. That makes onFail the single failure path.
 */
package app.novel.reader.ad.state.loader;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.novel.reader.net.request.base.ResultCallback;
import app.novel.reader.net.response.NovelResponse;
import app.novel.reader.net.response.ResponseBody;
import app.novel.sdk.data.response.ResponseBlock;
import app.novel.sdk.data.response.ResponseGroup;
import app.novel.sdk.data.response.ResponseItem;

/**
 * Fetches the hypertext ad of one key for a user: a GET of the ad server's url (the setting
 * "hypertext.ad.url"; unset, the request fails) with "uid" and "key", answered on the main looper
 * with the parsed NovelResponse, or onFail for a missing setting, an HTTP error or a bad body.
 */
public class HypertextAdRequest {
    public final String userId;
    public final String adKey;
    /**
     * Read only when the result is delivered, so it may be set after execute as long as it is set
     * before the posted task runs.
     */
    public ResultCallback callback;

    public HypertextAdRequest(String userId, String adKey) {
        this.userId = userId;
        this.adKey = adKey;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        // A fresh thread each call; concurrent executes on one instance share the same callback
        // field.
        new Thread(() -> {
            NovelResponse response = null;
            try {
                // A thrown exception leaves response null, so the caller sees onFail with no
                // detail.
                response = parse(new JSONObject(fetch()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            final NovelResponse result = response;
            main.post(() -> {
                // With no callback set by delivery time, the result is dropped silently.
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFail();
                }
            });
        }).start();
    }

    private String fetch() throws Exception {
        // The empty default turns a missing property into the same failure as an empty one.
        String url = System.getProperty("hypertext.ad.url", "");
        if (url.isEmpty()) {
            throw new IllegalStateException("no hypertext ad server set");
        }
        Uri.Builder uri = Uri.parse(url).buildUpon().appendQueryParameter("key", adKey);
        if (userId != null) {
            uri.appendQueryParameter("uid", userId);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        // Connect and read each wait at most 10 000 ms before an exception ends the attempt.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // Only exactly 200 counts; any other status, 204 included, fails the request.
        if (connection.getResponseCode() != 200) {
            throw new IllegalStateException("HTTP " + connection.getResponseCode());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream; the > 0 test also stops on a 0-byte read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toString("UTF-8");
    }

    /** {"status", "body": {"groups": [{"blocks": [{"title", "items": [{"subtitle", "desc", "click_url", "show_url", "trackers"}]}]}]}} */
    static NovelResponse parse(JSONObject json) {
        NovelResponse response = new NovelResponse();
        // optInt gives 0 for a missing or non-numeric status, which isValid rejects.
        response.status = json.optInt("status");
        JSONObject body = json.optJSONObject("body");
        // A response with no body object keeps only its status, and body stays null.
        if (body == null) {
            return response;
        }
        response.body = new ResponseBody();
        JSONArray groups = body.optJSONArray("groups");
        for (int g = 0; groups != null && g < groups.length(); g++) {
            ResponseGroup group = new ResponseGroup();
            // A non-object entry in groups still adds an empty group, so group positions match the
            // JSON array. Non-object blocks and items, by contrast, are skipped below.
            JSONArray blocks = groups.optJSONObject(g) == null ? null : groups.optJSONObject(g).optJSONArray("blocks");
            for (int b = 0; blocks != null && b < blocks.length(); b++) {
                JSONObject blockJson = blocks.optJSONObject(b);
                if (blockJson == null) {
                    continue;
                }
                ResponseBlock block = new ResponseBlock();
                // optString with a null fallback keeps absent strings null rather than empty.
                block.title = blockJson.optString("title", null);
                JSONArray items = blockJson.optJSONArray("items");
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject itemJson = items.optJSONObject(i);
                    if (itemJson == null) {
                        continue;
                    }
                    ResponseItem item = new ResponseItem();
                    item.subtitle = itemJson.optString("subtitle", null);
                    item.desc = itemJson.optString("desc", null);
                    item.clickUrl = itemJson.optString("click_url", null);
                    item.showUrl = itemJson.optString("show_url", null);
                    // Trackers stay a raw JSONArray (null when absent), and their contents are
                    // left unparsed.
                    item.trackers = itemJson.optJSONArray("trackers");
                    block.items.add(item);
                }
                group.blocks.add(block);
            }
            response.body.groups.add(group);
        }
        return response;
    }
}
