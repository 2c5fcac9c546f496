/*
 * Builds one download-manager request per call and returns as soon as it is queued. The file is
 * written under the app's external files Downloads folder. The caller has to keep the returned id
 * to follow the download.
 */
package sdk.ad.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads an app package that a game page offers, through the system download manager, into the
 * app's own download folder under the name the page gives.
 */
public class ApkDownloader {

    /**
     * Returns the download manager's id for the request, or -1 when there is no url or no download
     * manager.
     */
    public static long download(Context context, String apkUrl, String fileName) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // These checks run before parsing, so a null or empty url never reaches Uri.parse; callers
        // must treat -1 as not queued.
        if (manager == null || apkUrl == null || apkUrl.isEmpty()) {
            return -1;
        }
        Uri uri = Uri.parse(apkUrl);
        // Without a given name, the url's last path segment is used, so ".../files/game.apk" gives
        // "game.apk". That segment can be null when the url has no path.
        String name = fileName == null || fileName.isEmpty() ? uri.getLastPathSegment() : fileName;
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);
        return manager.enqueue(request);
    }
}
