/*
 * Acts on the group pinned as the header; toggleGroup runs first, so the header is rebound with
 * the group's new check state.
 */
package sdk.core.novel.module.download.page;

import android.view.View;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** The pinned group's icon checks or unchecks its chapters. */
public class HeaderCheckClickListener implements View.OnClickListener {
    public final NovelDownloadListActivity activity;

    public HeaderCheckClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mAdapter.toggleGroup(activity.mHeaderGroup);
        activity.bindHeaderGroup(activity.mHeaderGroup);
    }
}
