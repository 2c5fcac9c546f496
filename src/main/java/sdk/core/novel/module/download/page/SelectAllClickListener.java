/*
 * Forwards a tap on the select-all control to the page's toggleSelectAll, always passing true for
 * both flags. What those flags do is decided by the page.
 */
package sdk.core.novel.module.download.page;

import android.view.View;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** The select-all control, tapped. */
public class SelectAllClickListener implements View.OnClickListener {
    public final NovelDownloadListActivity activity;

    public SelectAllClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleSelectAll(true, true);
    }
}
