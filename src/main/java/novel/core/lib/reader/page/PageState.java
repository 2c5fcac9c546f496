/*
 * Holds the reader's page state and a cache from name and author to novel id. search answers from
 * the cache when it can; otherwise it sends a BaseRequest whose success stores the id and passes
 * it on. Failures are reported through the same optional callback.
 */
package novel.core.lib.reader.page;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ixvetro.client.core.reader.request.net.BaseRequest;
import novel.reader.core.model.callback.NovelIdCallback;
import reader.info.BookInfo;

/**
 * The reader's page state: the book opened last, the chapter and page shown last, whether the book
 * loaded, and the novel ids the server found for books by name and author (kept until the next book opens).
 */
public class PageState {
    /** "name\nauthor" -> the novel id the server found for it. */
    public final Map<String, String> books = new HashMap<>();
    public BookInfo lastBook;
    public String lastCid;
    public String lastPage;
    public boolean loaded;

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Finds the novel id of a book by its name and author (category, status and cover go along): a book found
     * before answers at once, else GET /boxnovel/search on the novel server, answered as {"gid":..}. The
     * callback hears the id, or the failure.
     */
    public void search(String name, String author, String category, String status, String cover,
            final NovelIdCallback callback) {
        // No name fails at once with no request, and a null callback is allowed everywhere.
        if (TextUtils.isEmpty(name)) {
            if (callback != null) {
                callback.onLoadFailed("no book name");
            }
            return;
        }
        // Example: name "Dune" with a null or empty author gives the key "Dune\n", so the two
        // share one entry.
        final String key = name + "\n" + (author == null ? "" : author);
        String found = books.get(key);
        if (found != null) {
            if (callback != null) {
                callback.onNovelId(found);
            }
            return;
        }
        // The name is always sent; author, category, status and cover are sent only when
        // non-empty.
        final Uri.Builder query = Uri.parse("/boxnovel/search").buildUpon().appendQueryParameter("name", name);
        for (String[] param : new String[][] {{"author", author}, {"category", category}, {"status", status},
                {"cover", cover}}) {
            if (!TextUtils.isEmpty(param[1])) {
                query.appendQueryParameter(param[0], param[1]);
            }
        }
        BaseRequest request = new BaseRequest() {
            @Override
            protected String path() {
                return query.build().toString();
            }

            @Override
            protected Object parse(JSONObject json) {
                String gid = json.optString("gid");
                // An empty gid or "0" parses to null rather than to an id.
                return TextUtils.isEmpty(gid) || "0".equals(gid) ? null : gid;
            }
        };
        request.callback = new BaseRequest.Callback() {
            @Override
            public void onSuccess(Object result) {
                // If a null result arrives here, it is stored under the key, and the cache lookup
                // above treats that as not found, so the next search asks the server again.
                books.put(key, (String) result);
                if (callback != null) {
                    callback.onNovelId((String) result);
                }
            }

            @Override
            public void onFail() {
                if (callback != null) {
                    callback.onLoadFailed("book not found");
                }
            }
        };
        request.execute();
    }
}
