/*
 * onSelectionChanged hands the new check state and then the selected chapters to the page.
 */
package sdk.core.novel.module.download.page;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import ixvetro.framework.core.widget.download.list.status.CheckStatus;
import java.util.ArrayList;
import sdk.core.novel.module.download.data.bean.ChapterItem;

/** The list's selection changed: the select-all state, the count and the price follow. */
public class DownloadItemListener {
    public final NovelDownloadListActivity activity;

    public DownloadItemListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    public void onSelectionChanged(ArrayList<ChapterItem> selected, CheckStatus status) {
        // While the page's state is STATUS_DOWNLOADED it stays, so a change cannot overwrite it;
        // the selected chapters are passed on either way.
        if (activity.mSelectStatus != CheckStatus.STATUS_DOWNLOADED) {
            activity.setSelectStatus(status);
        }
        activity.onSelectedChanged(selected);
    }
}
