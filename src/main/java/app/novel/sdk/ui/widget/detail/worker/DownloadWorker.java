/*
 * Downloads one ad app's file into the cache's ad_apk folder on a background thread. Each chunk's
 * state goes to DownloadController.postState. status is shared between that thread and the callers
 * of start and setStatus. It is volatile for cheap reads in the loop. Every change that must agree
 * with the thread field is made under the worker's lock. Pausing is done by setting STATUS_PAUSED,
 * and the thread notices it at its next chunk.
 */
package app.novel.sdk.ui.widget.detail.worker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import app.novel.detail.DownloadController;
import app.novel.sdk.base.context.AppContext;
import app.novel.sdk.ui.widget.detail.request.DownloadRequest;
import reader.core.module.ad.model.app.download.DownloadState;
import reader.core.module.download.status.DownloadStatus;

/**
 * Downloads an ad app's file into the cache on its own thread and posts each state to the
 * controller: downloading with its progress, then success or failure. A paused download stops at
 * the next chunk.
 */
public class DownloadWorker {
    public final DownloadRequest request;
    public final String type;
    public final String source;
    public final DownloadController controller;
    /**
     * Volatile so the download thread sees a pause set from another thread without taking the
     * lock.
     */
    public volatile DownloadStatus status = DownloadStatus.STATUS_NONE;
    public File file;
    private Thread thread;

    public DownloadWorker(DownloadRequest request, String type, String source, DownloadController controller) {
        this.request = request;
        this.type = type;
        this.source = source;
        this.controller = controller;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    /** Starts the download unless one is running or done. */
    public synchronized void start() {
        // A running or finished download is left alone. A paused or failed one starts again.
        if (status == DownloadStatus.STATUS_DOWNLOADING || status == DownloadStatus.STATUS_SUCCESS) {
            return;
        }
        status = DownloadStatus.STATUS_DOWNLOADING;
        // A thread is still set when a pause has not yet been noticed. That thread now sees
        // DOWNLOADING again and carries on, so no second thread starts.
        if (thread != null) {
            return;
        }
        thread = new Thread(this::download, "ad-apk-download");
        thread.start();
    }

    private void download() {
        File dir = new File(AppContext.get().getCacheDir(), "ad_apk");
        // The mkdirs result is not checked. If the folder is missing, FileOutputStream throws and
        // the download ends as failed.
        dir.mkdirs();
        // The same URL always maps to the same file name. A null URL names a file "null"-based,
        // then fails at new URL.
        file = new File(dir, Integer.toHexString(String.valueOf(request.downloadUrl).hashCode()) + ".apk");
        try {
            URLConnection connection = new URL(request.downloadUrl).openConnection();
            // -1 when the server gives no length. Progress is then reported as 0 throughout.
            long length = connection.getContentLengthLong();
            long done = 0;
            // FileOutputStream truncates the file, so every start rewrites it from the first byte.
            // Closing is automatic even on the pause return.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    // The cheap volatile read is checked again under the lock. If start flipped
                    // the status back to DOWNLOADING in between, the loop keeps going.
                    if (status == DownloadStatus.STATUS_PAUSED) {
                        synchronized (this) {
                            if (status == DownloadStatus.STATUS_PAUSED) {
                                // Clearing thread under the lock lets the next start launch a
                                // fresh thread.
                                thread = null;
                                // The chunk just read is not written, so the file keeps only the
                                // bytes counted in done.
                                controller.postState(DownloadState.STATE_PAUSE, length > 0 ? (int) (done * 100 / length) : 0);
                                return;
                            }
                        }
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    // done * 100 is computed in long, so large files do not overflow before the
                    // division. For example, 4096 of 16384 bytes gives 25.
                    controller.postState(DownloadState.STATE_DOWNLOADING, length > 0 ? (int) (done * 100 / length) : 0);
                }
            }
            synchronized (this) {
                // Set under the lock so a concurrent start sees either the running thread or the
                // finished state.
                status = DownloadStatus.STATUS_SUCCESS;
                thread = null;
            }
            controller.postState(DownloadState.STATE_DOWNLOAD_SUCCESS, 100);
        } catch (Exception e) {
            synchronized (this) {
                // FAILED_RETRY is neither DOWNLOADING nor SUCCESS, so a later start tries again
                // from the beginning.
                status = DownloadStatus.STATUS_FAILED_RETRY;
                thread = null;
            }
            controller.postState(DownloadState.STATE_FAILED, 0);
        }
    }
}
