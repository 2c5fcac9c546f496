/*
 * Handles a successful shelf update in two parts. A recommended book in the answer is either
 * installed as the preset book, on the first recommendation, or offered as a recommended row. In
 * every success case the whole answer is then passed on as handler message 1.
 */
package ixvetro.client.core.feature.shelf.task;

import java.util.HashSet;
import java.util.Set;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import ixvetro.client.core.module.ad.store.pref.local.sp.SharedPrefStore;
import ixvetro.client.core.module.economic.util.AppUtils;
import ixvetro.client.core.reader.model.RefreshResult;
import ixvetro.client.core.reader.request.net.BaseRequest;
import app.story.loader.StatUtils;
import novel.core.base.feature.reader.data.StoryDataManager;
import novel.core.reader.story.model.ChapterInfo;
import novelreader.engine.app.data.db.preset.PresetMarker;

/**
 * The shelf update's answer: on the first recommendation its book is put on the shelf as the preset book and the
 * recommendation's info kept; a later recommendation is added as a recommended row; then the answer is handed to the
 * tab's handler (message 1, toasting) to be applied.
 */
public class ShelfLoadCallback implements BaseRequest.Callback {
    public final NovelBookShelfTab tab;
    public final boolean isFirstRecommend;

    public ShelfLoadCallback(NovelBookShelfTab tab, boolean isFirstRecommend) {
        this.tab = tab;
        this.isFirstRecommend = isFirstRecommend;
    }

    @Override
    public void onSuccess(Object result) {
        RefreshResult answer = (RefreshResult) result;
        // When isFirstRecommend is true but the answer has no recommended book, this branch is
        // skipped and the else-if also fails. Only message 1 is sent.
        if (isFirstRecommend && answer.recommendBook != null) {
            // The recommendation info is written under key_recommend_info in NOVEL_SP_BOOK_SHELF
            // with apply, so the disk write happens after this returns.
            SharedPrefStore.get("NOVEL_SP_BOOK_SHELF").prefs.edit()
                    .putString(AppUtils.keyRecommendInfo(), answer.recommendInfo).apply();
            // PresetMarker.presetGid is static and shared; setting it here marks this gid as the
            // preset book for any other code that reads it.
            PresetMarker.presetGid = answer.recommendBook.gid;
            NovelBookShelfTab.accessAddPresetBook(tab, answer.recommendBook, StoryDataManager.getInstance().getOnlineBooks());
        } else if (answer.recommendBook != null) {
            // a later recommendation joins the shelf as a recommended row, unless the shelf holds it
            Set<String> keys = new HashSet<>();
            for (ChapterInfo book : StoryDataManager.getInstance().getOnlineBooks()) {
                // Keys join each online book's gid and bookId through StatUtils.joinKey, so the
                // recommended book is compared by both ids, not by gid alone.
                keys.add(StatUtils.joinKey(String.valueOf(book.gid), String.valueOf(book.bookId)));
            }
            NovelBookShelfTab.accessTryAddRecommend(tab, answer.recommendBook, keys);
        }
        // Arguments 1 and 0 go into arg1 and arg2, and the raw result into obj; the class comment
        // reads arg1 1 as toasting.
        NovelBookShelfTab.accessEconomicHandler(tab).obtainMessage(1, 1, 0, result).sendToTarget();
    }

    @Override
    public void onFail() {
        // Failure sends only the empty message 2, so the handler gets no answer object.
        NovelBookShelfTab.accessEconomicHandler(tab).sendEmptyMessage(2);
    }
}
