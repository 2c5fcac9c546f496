/*
 * Builds the request path for a chapter error report from the book and the BookItem. Parameters
 * are added only when non-empty, and the parsed answer is the JSON itself.
 */
package novel.core.lib.reader.net;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import app.story.loader.AppSettings;
import ixvetro.client.core.reader.request.net.BaseRequest;
import reader.engine.core.ui.NovelInfo;
import reader.model.BookItem;

/**
 * The reader's error report of a chapter: GET /boxnovel/errorreport with the book (gid, name, author,
 * source) and the chapter (its cid, from the item's JSON or its notes, and its index) on the novel server.
 */
public class ErrorReportRequest extends BaseRequest {
    public final NovelInfo book;
    public final BookItem item;

    public ErrorReportRequest(NovelInfo book, BookItem item) {
        this.book = book;
        this.item = item;
    }

    @Override
    protected String path() {
        // The cid comes from the "cid" value looked up in the item's name, and falls back to
        // extra.chapterId only when that value is empty.
        String cid = AppSettings.getJsonValue(item.name, "cid");
        if (TextUtils.isEmpty(cid) && item.extra != null) {
            cid = item.extra.chapterId;
        }
        Uri.Builder uri = Uri.parse("/boxnovel/errorreport").buildUpon();
        String[][] params = {{"gid", book.id}, {"name", book.name}, {"author", book.author}, {"source", book.source},
                {"cid", cid}, {"chapter_index", String.valueOf(item.chapterIndex)}};
        // Empty values are left out, but chapter_index is always present. Example: gid "12", name
        // "A", no author, source or cid, index 3 gives
        // /boxnovel/errorreport?gid=12&name=A&chapter_index=3.
        for (String[] param : params) {
            if (!TextUtils.isEmpty(param[1])) {
                uri.appendQueryParameter(param[0], param[1]);
            }
        }
        return uri.build().toString();
    }

    /** Any JSON answer counts as received. */
    @Override
    protected Object parse(JSONObject json) {
        return json;
    }
}
