/*
 * A one-shot Runnable that delivers one state and its int to every non-null listener of a
 * controller. postState schedules it on the UI thread.
 */
package app.novel.detail;

import app.novel.sdk.ui.widget.detail.listener.DownloadListener2;
import reader.core.module.ad.model.app.download.DownloadState;

public class DownloadStateNotifier implements Runnable {
    public final DownloadController owner;
    public final DownloadState state;
    public final int index;

    public DownloadStateNotifier(DownloadController owner, DownloadState state, int index) {
        this.owner = owner;
        this.state = state;
        this.index = index;
    }

    @Override
    public void run() {
        // It does nothing when the controller has no list or the list is empty. Null entries are
        // skipped one by one below.
        if (this.owner.listeners == null || owner.listeners.isEmpty()) {
            return;
        }
        for (DownloadListener2 listener : owner.listeners) {
            if (listener != null) {
                listener.onStateChanged(state, index);
            }
        }
    }
}
