/*
 * Cancel action of the offline dialog: logs the book's gid under the NovelStat tag, then finishes
 * the page.
 */
package sdk.core.novel.story;

import android.util.Log;

import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;

/** The offline dialog's cancel: logged (there is no statistics service), and the page closes. */
public class TraceLogger {
    public final PayDownloadCoreStoryActivity activity;

    public TraceLogger(PayDownloadCoreStoryActivity activity) {
        this.activity = activity;
    }

    public void onCancel() {
        Log.i("NovelStat", "offline_dialog cancel gid=" + PayDownloadCoreStoryActivity.getNovelId(activity));
        activity.finish();
    }
}
