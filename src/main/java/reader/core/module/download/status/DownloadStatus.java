/*
 * Six worker states with no fields.
 */
package reader.core.module.download.status;

/**
 * The status a download worker keeps for its file.
 */
public enum DownloadStatus {
    STATUS_NONE,
    STATUS_DOWNLOADING,
    STATUS_PAUSED,
    STATUS_SUCCESS,
    STATUS_FAILED_RETRY,
    STATUS_INSTALL_SUCCESS
}
