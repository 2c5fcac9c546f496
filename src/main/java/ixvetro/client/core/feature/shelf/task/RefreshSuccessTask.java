/*
 * Applies a refresh answer in the background. For each update whose gid is on the shelf, it writes
 * a partial online book carrying the new last chapter. It then stores a tip on the tab for
 * RefreshUiTask to show later, and forwards any economic data to the tab's handler.
 */
package ixvetro.client.core.feature.shelf.task;

import java.util.HashMap;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import ixvetro.client.core.reader.model.RefreshResult;
import novel.core.base.feature.reader.data.StoryDataManager;
import novel.core.reader.story.model.ChapterInfo;

/**
 * The refresh's first step, in the background: marks the shelf's books the answer has new chapters for, keeps
 * the tip (the answer's, or the count of updated books) and hands an economic tips offer to the tab's handler.
 */
public class RefreshSuccessTask implements Runnable {
    public final NovelBookShelfTab tab;
    public final RefreshResult result;
    public final boolean isToast;

    public RefreshSuccessTask(NovelBookShelfTab tab, RefreshResult result, boolean isToast) {
        this.tab = tab;
        this.result = result;
        this.isToast = isToast;
    }

    @Override
    public void run() {
        // The tab's gid map decides what is on the shelf; an update for a gid not in it is skipped
        // and not counted.
        HashMap gids = NovelBookShelfTab.accessGidMap(tab);
        int updated = 0;
        for (RefreshResult.Update update : result.updates) {
            if (!gids.containsKey(update.gid)) {
                continue;
            }
            // Only gid, shelfFlag 1 and lastChapter are filled, so updateOnlineBook receives just
            // those fields for the matching book.
            ChapterInfo book = new ChapterInfo();
            book.gid = update.gid;
            book.shelfFlag = 1;
            book.lastChapter = update.lastChapter;
            StoryDataManager.getInstance().updateOnlineBook(book);
            updated++;
        }
        // The answer's own tip wins. Without one, the hint is built from the count; for example, 3
        // updates of which 2 are on the shelf give updated = 2.
        String tip = result.tip != null ? result.tip : NovelBookShelfTab.accessBuildUpdateHint(tab, updated);
        // When isToast is false the stored tip is null, so the later result display shows no tip.
        NovelBookShelfTab.accessSetRefreshTip(tab, isToast ? tip : null);
        if (result.economicData != null) {
            // Message 4 carries the economic data as its obj and is sent only when the answer has
            // such data.
            NovelBookShelfTab.accessEconomicHandler(tab).obtainMessage(4, result.economicData).sendToTarget();
        }
    }
}
