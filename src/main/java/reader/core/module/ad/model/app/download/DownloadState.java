/*
 * Eleven button states with no fields; a constant added anywhere but the end shifts every later
 * ordinal.
 */
package reader.core.module.ad.model.app.download;

/**
 * What an ad app's download button shows. DownloadController maps these by ordinal, so the order
 * is fixed.
 */
public enum DownloadState {
    STATE_NONE,
    STATE_DOWNLOADING,
    STATE_PAUSE,
    STATE_PREPARE,
    STATE_DOWNLOAD_SUCCESS,
    STATE_INSTALLING,
    STATE_CANCEL,
    STATE_FAILED,
    STATE_INSTALL_SUCCESS,
    STATE_OPEN_APK,
    STATE_RESUME
}
