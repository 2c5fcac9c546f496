/*
 * Confirm action of the offline dialog. It reads the page's novel values, starts a StoryDownloader
 * download with that URL, content disposition and the text/plain-story type, then finishes the
 * page.
 */
package sdk.core.novel.story;

import android.content.ContentValues;

import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;

import novel.reader.download.StoryDownloader;

/** The offline dialog's confirm: the book's package is downloaded (its values' "download_url"), and the page closes. */
public class OfflineConfirmListener {
    public final PayDownloadCoreStoryActivity activity;

    public OfflineConfirmListener(PayDownloadCoreStoryActivity activity) {
        this.activity = activity;
    }

    public void onConfirm() {
        ContentValues values = PayDownloadCoreStoryActivity.getNovelValues(activity);
        // Without values nothing is downloaded, but the page still finishes.
        if (values != null) {
            StoryDownloader.getInstance(activity).startDownload(values.getAsString("download_url"),
                    values.getAsString("key_content_disposition"), "text/plain-story", values);
        }
        activity.finish();
    }
}
