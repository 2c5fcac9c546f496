/*
 * Toggles the pinned group's expansion first, then recomputes the sticky header so it matches the
 * new rows.
 */
package sdk.core.novel.module.download.page;

import android.view.View;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** The pinned group's row collapses or expands it. */
public class HeaderClickListener implements View.OnClickListener {
    public final NovelDownloadListActivity activity;

    public HeaderClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mAdapter.toggleExpand(activity.mHeaderGroup);
        activity.updateStickyHeader();
    }
}
