/*
 * Listens to the ad video's download button and maps each DownloadState, by its ordinal, to a
 * matching AdAction while reading the ad's extInfo and the NAVIDEO content type from the owning
 * NovelAdJiliVideoView. A state change that arrives while that view has no ad data is ignored.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import reader.core.module.ad.model.app.download.DownloadState;
import reader.core.module.ad.constants.type.ContentType;
import reader.lib.api.log.ad.action.AdAction;
import platform.novel.ad.log.tracking.type.AdArea;

public class DownloadStateListener implements NovelAdJiliVideoDownloadBtnView.OnStateChangeListener {
    /**
     * The view whose ad data is read on every state change; it is set once in the constructor.
     */
    public final NovelAdJiliVideoView videoView;

    public DownloadStateListener(NovelAdJiliVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onStateChanged(DownloadState state, int progress) {
        // Nothing is mapped until the view has ad data bound.
        if (NovelAdJiliVideoView.getAdData(this.videoView) != null) {
            AdAction action;
            // Switching on the ordinal ties each case number to the declaration order of
            // DownloadState, so reordering those constants shifts every mapping. Ordinal 0 and any
            // ordinal above 9 fall to default and return.
            switch (state.ordinal()) {
                case 1:
                    action = AdAction.DOWNLOAD_START;
                    break;
                case 2:
                    action = AdAction.DOWNLOAD_PAUSE;
                    break;
                case 3:
                    action = AdAction.DOWNLOAD_CONTINUE;
                    break;
                case 4:
                    action = AdAction.DOWNLOAD_COMPLETE;
                    break;
                case 5:
                    action = AdAction.DOWNLOAD_INSTALL;
                    break;
                case 6:
                    action = AdAction.DOWNLOAD_RETRY;
                    break;
                case 7:
                    action = AdAction.DOWNLOAD_FAILED;
                    break;
                case 8:
                    action = AdAction.INSTALL_COMPLETE;
                    break;
                // Ordinal 9 reads the open-button area and ad info in its own block, then returns
                // early and skips the shared lines after the switch.
                case 9: {
                    AdArea area = AdArea.OPEN_BUTTON;
                    String openExtInfo = NovelAdJiliVideoView.getAdData(this.videoView).extInfo;
                    String openContentType = ContentType.NAVIDEO.value;
                    return;
                }
                default:
                    return;
            }
            String extInfo = NovelAdJiliVideoView.getAdData(this.videoView).extInfo;
            String contentType = ContentType.NAVIDEO.value;
        }
    }
}
