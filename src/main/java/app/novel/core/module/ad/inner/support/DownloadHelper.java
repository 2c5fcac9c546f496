package app.novel.core.module.ad.inner.support;

/**
 * Download helper that an inner ad's download button keeps.
 */
public class DownloadHelper {
}
