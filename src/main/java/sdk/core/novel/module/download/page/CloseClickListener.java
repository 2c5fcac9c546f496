/*
 * Click handler that only finishes the activity; it does not look at any running download.
 */
package sdk.core.novel.module.download.page;

import android.view.View;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** Closes the page. */
public class CloseClickListener implements View.OnClickListener {
    public final NovelDownloadListActivity activity;

    public CloseClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
