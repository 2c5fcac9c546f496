/*
 * Each call fetches the platform DownloadManager from the app context and removes the given ids
 * through it.
 */
package sdk.core.novel.discovery.shelf.download;

import android.app.DownloadManager;
import android.content.Context;

import runtime.app.novel.util.AppRuntime;

/** The books' downloads, kept by the system download manager under their download ids. */
public class DownloadDao {
    /** Removes the downloads and their files. */
    public void deleteByIds(long[] ids) {
        DownloadManager manager = (DownloadManager) AppRuntime.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // An empty id array is skipped; a null array throws here on ids.length.
        if (manager != null && ids.length > 0) {
            manager.remove(ids);
        }
    }
}
