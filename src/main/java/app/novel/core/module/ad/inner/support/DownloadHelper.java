package app.novel.core.module.ad.inner.support;

/**
 * Download helper that an inner ad's download button keeps.
 */
import ixvetro.core.novel.module.toolkit.download.DownloadTaskInfo;

public class DownloadHelper {
    public final DownloadTaskInfo taskInfo;

    public DownloadHelper(DownloadTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }
}
