package ixvetro.client.core.reader.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import feature.novel.vip.model.reader.popup.data.EconomicTipsData;

/** The shelf update answer: the books with new chapters, the tip to show and an economic tips offer. */
public class RefreshResult {
    public final List<Update> updates = new ArrayList<>();
    public String tip;
    public EconomicTipsData economicData;

    /** A book's latest chapter as the server knows it. */
    public static class Update {
        public long gid;
        public String lastChapter;
    }

    /** Parses {"books":[{"gid":1,"last_chapter":"..."}],"tip":"..."}. */
    public static RefreshResult parse(JSONObject json) {
        RefreshResult result = new RefreshResult();
        JSONArray books = json.optJSONArray("books");
        for (int i = 0; books != null && i < books.length(); i++) {
            JSONObject book = books.optJSONObject(i);
            Update update = new Update();
            update.gid = book.optLong("gid");
            update.lastChapter = book.optString("last_chapter");
            result.updates.add(update);
        }
        result.tip = json.optString("tip", null);
        return result;
    }
}
