/*
 * Holds one of two sources for an inner ad's download button: a download task info or a detail
 * binder. Each constructor sets its own field and leaves the other null, so callers must check
 * which one is set.
 */
package app.novel.core.module.ad.inner.support;

/**
 * Download helper that an inner ad's download button keeps.
 */
import app.novel.detail.NovelDetailInfoBinder;
import ixvetro.core.novel.module.toolkit.download.DownloadTaskInfo;

public class DownloadHelper {
    public final DownloadTaskInfo taskInfo;
    public final NovelDetailInfoBinder detailBinder;

    public DownloadHelper(DownloadTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
        this.detailBinder = null;
    }

    /** For a video ad: the app detail of its download. */
    public DownloadHelper(NovelDetailInfoBinder detailBinder) {
        this.taskInfo = null;
        this.detailBinder = detailBinder;
    }
}
