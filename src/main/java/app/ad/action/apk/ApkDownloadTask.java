/*
 * Downloads one ad's APK into the shared download directory and hands the file to ApkInstaller.
 * requestStoragePermissionAndDownload asks for storage permission, then startDownloader creates
 * the FileDownloader once and starts it. The FileDownloader callbacks report events, forward to
 * the single DownloadListener2, and on success call onApkReady. The started and downloaded flags
 * let callers avoid a second download and install a file already on disk.
 */
package app.ad.action.apk;

import android.app.Activity;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.core.utils.SjmDspFileProvider;

import app.ad.report.ReportManager;
import app.core.config.AppConfig;
import app.core.utils.LogUtils;
import app.core.utils.PermissionUtils;
import app.net.download.FileDownloader;

import java.io.File;

import sjm.xuitls.ex.HttpException;

public class ApkDownloadTask implements FileDownloader.DownloadCallback {

    public FileDownloader downloader;
    /**
     * Set when permission is requested and cleared on failure or refusal; success does not clear
     * it, so a finished task stays started.
     */
    public boolean started = false;
    public SjmDspAdItemData adItem;

    public interface DownloadListener2 {
        void onStart();
        void onSuccess(File file);
        void onDownloadFailed(String error);
        void onDownloadFinished();
    }


    public ApkDownloadTask(SjmDspAdItemData adItem) {
        this.adItem = adItem;
    }

    /**
     * Clearing started lets a later execute request the download again.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        started = false;
        if (listener != null) {
            listener.onDownloadFailed(msg);
        }
        ReportManager.reportEvent(adItem, "EVENT_PAGE_OPEN_FAIL", "onFailure:" + msg);
    }

    /**
     * getName keeps only the last path segment, so a configured name "a/b" is saved as "b.apk"
     * inside the download directory.
     */
    private String getSaveFileName() {
        String fileName = new File(adItem.adAction.apk_file_name + ".apk").getName();
        return SjmDspFileProvider.getDownloadDir(null) + "/" + fileName;
    }

    public final void startDownloader() {
        // The downloader is built once and reused, so later starts keep the URL and path of the
        // first call.
        if (this.downloader == null) {
            String saveFileName = getSaveFileName();
            this.downloader = new FileDownloader(
                    adItem.adAction.apk_url,
                    saveFileName,
                    this
            );
        }
        this.downloader.start();
    }


    /**
     * Cached result: once true, it is reset only by onApkReady finding no file.
     */
    public boolean downloaded = false;
    /**
     * Only whether the file exists is checked; size and content are not examined.
     */
    public boolean isApkFileValid(String saveFileName) {
        try {
            File file = new File(saveFileName);
            if (!file.exists()) {
                return false;
            } else {
                String strExists = "" + file.exists();
                String path = "" +file.getAbsolutePath();
                return true;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * The disk is checked only while downloaded is false; a true value is returned without
     * touching the file.
     */
    public boolean isApkDownloaded() {
        if (!downloaded) {
            String saveFileName = getSaveFileName();
            downloaded = isApkFileValid(saveFileName);
        }
        return downloaded;
    }

    /**
     * A null file means the expected save path; this is how AppDownloadHandler installs an APK
     * already on disk. A missing file clears downloaded so the next isApkDownloaded checks the
     * disk again.
     */
    public void onApkReady(File file) {
        // install now
        if (file == null) {
            String saveFileName = getSaveFileName();
            file = new File(saveFileName);
        }

        String strExists = "" + file.exists();
        String path = "" +file.getAbsolutePath();
        if (file.exists()) {
            ApkInstaller.installWithPermissionCheck(AppConfig.context, adItem, file);
            if (listener != null) {
                listener.onDownloadFinished();
            }
        } else {
            downloaded = false;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public DownloadListener2 listener;

    public void requestStoragePermissionAndDownload(Activity activity) {
        // Set before the permission answer arrives, so a second click during the request does not
        // start another download.
        started = true;
        PermissionUtils.requestStoragePermission(AppConfig.context,  new PermissionUtils.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    startDownloader();
                } else {
                    started = false;
                    ReportManager.reportEvent(adItem, "EVENT_DOWNLOAD_FAIL", "onFailure:NoStoragePermission");
                }

            }
        });
    }


    @Override
    public void onProgress(long current, long total, boolean isDownloading) {
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
        ReportManager.reportEvent(adItem, "EVENT_DOWNLOAD_START", "onStart");
        LogUtils.log("");
    }

    @Override
    public void onSuccess(File file) {
        if (listener != null) {
            listener.onSuccess(file);
        }
        ReportManager.reportEvent(adItem, "EVENT_DOWNLOAD_SUCCESS", "onSuccess");
        // Only a non-null file marks the task as downloaded and triggers the install.
        if (file != null) {
            downloaded = true;
            onApkReady(file);
        }
    }

}
