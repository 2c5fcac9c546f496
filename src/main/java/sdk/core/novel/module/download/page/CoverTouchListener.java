/*
 * Returning true for every event consumes it, so views under the cover get no taps or scrolls
 * while the cover is visible.
 */
package sdk.core.novel.module.download.page;

import android.view.MotionEvent;
import android.view.View;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** The cover over the list while a download runs takes every touch. */
public class CoverTouchListener implements View.OnTouchListener {
    public final NovelDownloadListActivity activity;

    public CoverTouchListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
