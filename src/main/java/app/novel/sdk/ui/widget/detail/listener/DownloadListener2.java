/*
 * A listener told of an ad app's download state and percent progress.
 */
package app.novel.sdk.ui.widget.detail.listener;

import reader.core.module.ad.model.app.download.DownloadState;

/**
 * Told of each download state of an ad app, with the progress in percent.
 */
public interface DownloadListener2 {
    void onStateChanged(DownloadState state, int progress);
}
