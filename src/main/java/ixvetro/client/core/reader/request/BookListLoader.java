/*
 * Joins the gids of the shelf into one query, sends the update check through an anonymous
 * BaseRequest and parses the answer with RefreshResult.parse. Success goes to the second callback
 * and failure to the first, so the two callbacks split the outcomes between them.
 */
package ixvetro.client.core.reader.request;

import android.content.Context;

import org.json.JSONObject;

import ixvetro.client.core.reader.model.RefreshResult;
import ixvetro.client.core.reader.request.net.BaseRequest;
import novel.core.base.feature.reader.data.StoryDataManager;

/**
 * The shelf's update check: GET /boxnovel/shelfupdate?gids=1,2 answers the books with new chapters; recommend=1 asks
 * a recommendation too, on the first visit's report and once a first recommendation is kept.
 */
public final class BookListLoader {
    /** listener hears a failed check, callback the RefreshResult. */
    public static void loadShelfUpdate(Context context, final BaseRequest.Callback listener,
            final BaseRequest.Callback callback, boolean reportRecommend, boolean firstRecommend, String extra) {
        // Builds the comma list with no leading comma: gids 1, 2, 3 give "1,2,3", and an empty
        // shelf gives an empty gids parameter.
        final StringBuilder gids = new StringBuilder();
        for (Long gid : StoryDataManager.getInstance().getShelfGids()) {
            gids.append(gids.length() == 0 ? "" : ",").append(gid);
        }
        BaseRequest request = new BaseRequest() {
            @Override
            protected String path() {
                // recommend is 1 when a report is asked for or no first recommendation is kept
                // yet: reportRecommend false with firstRecommend true gives 0, any other pair
                // gives 1.
                return "/boxnovel/shelfupdate?gids=" + gids + "&recommend=" + (reportRecommend || !firstRecommend ? 1 : 0);
            }

            @Override
            protected Object parse(JSONObject json) {
                return RefreshResult.parse(json);
            }
        };
        // The wrapper routes onSuccess to callback and onFail to listener; neither callback may be
        // null, since each is called without a check.
        request.callback = new BaseRequest.Callback() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail() {
                listener.onFail();
            }
        };
        request.execute();
    }
}
