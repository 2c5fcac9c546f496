/*
 * The constants carry no data beyond name and ordinal; each download state is its own action.
 */
package reader.lib.api.log.ad.action;

/** An ad action to report. */
public enum AdAction {
    CLOSE,
    CLICK,
    SHOW,
    VIDEO_START,
    VIDEO_COMPLETED,
    DOWNLOAD_START,
    DOWNLOAD_PAUSE,
    DOWNLOAD_CONTINUE,
    DOWNLOAD_COMPLETE,
    DOWNLOAD_INSTALL,
    DOWNLOAD_RETRY,
    DOWNLOAD_FAILED,
    INSTALL_COMPLETE
}
