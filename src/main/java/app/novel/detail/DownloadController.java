/*
 * Drives a single download from a detail view. The constructor copies the request's url and builds
 * one worker for the request. start either reports that the app is already installed or hands off
 * to that worker. postState records the latest state and sends it to the registered listeners on
 * the UI thread through a DownloadStateNotifier. updateStatus then maps the recorded state back
 * into a worker status. The notifier reads the listener list when it runs, so a listener added
 * before that moment still hears the state.
 */
package app.novel.detail;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.novel.sdk.base.context.AppContext;
import app.novel.sdk.ui.common.utils.AppUtils;
import app.novel.sdk.ui.widget.detail.listener.DownloadListener2;
import app.novel.sdk.ui.widget.detail.request.DownloadRequest;
import app.novel.sdk.ui.widget.detail.worker.DownloadWorker;
import reader.core.module.ad.constants.type.ContentType;
import reader.core.module.ad.model.app.download.DownloadState;
import reader.core.module.download.status.DownloadStatus;

public class DownloadController {
    public DownloadRequest info;
    public DownloadWorker worker;
    public DownloadState state;
    public String url;
    public List<DownloadListener2> listeners;

    public DownloadController(DownloadRequest request) {
        this.info = request;
        if (request != null) {
            url = request.url;
        }
        this.listeners = new ArrayList<>();
        // A fresh controller always has a null worker at this point, so only a null request skips
        // worker creation. In that case url is also null, and both start and updateStatus do
        // nothing.
        if (this.info == null || this.worker != null) {
            return;
        }
        String type;
        // A null or empty request type falls back to the NOVELDETAIL content type value.
        if (TextUtils.isEmpty(this.info.type)) {
            type = ContentType.NOVELDETAIL.value;
        } else {
            type = this.info.type;
        }
        String source = this.info.source;
        this.worker = new DownloadWorker(this.info, type, source, this);
    }

    public void start() {
        // The url field is passed as the identifier for the installed-app check. On a match the
        // controller posts STATE_OPEN_APK with 100 and never starts the worker.
        if (!TextUtils.isEmpty(this.url) && AppUtils.isAppInstalled(AppContext.get(), this.url)) {
            this.postState(DownloadState.STATE_OPEN_APK, 100);
            return;
        }
        if (this.worker != null) {
            this.worker.start();
        }
    }

    /**
     * Null listeners are ignored. A listener added twice is stored twice and notified once per
     * entry. Returning this lets calls be chained.
     */
    public DownloadController addListener(DownloadListener2 listener) {
        if (listener == null) {
            return this;
        } else {
            this.listeners.add(listener);
            return this;
        }
    }

    /**
     * Pushes the recorded state to the worker as a status. If no state was ever posted, STATE_NONE
     * is stored into the field and used.
     */
    public void updateStatus() {
        if (this.state == null) {
            this.state = DownloadState.STATE_NONE;
        }
        if (this.worker == null) {
            return;
        }

        // The switch uses enum ordinals, so reordering DownloadState constants changes the
        // mapping. Ordinals 3, 5, 6 and anything above 10 leave the worker untouched. Both 1 and
        // 10 map to DOWNLOADING, and both 8 and 9 map to INSTALL_SUCCESS.
        switch (this.state.ordinal()) {
            case 0: {
                DownloadStatus status = DownloadStatus.STATUS_NONE;
                this.worker.setStatus(status);
                return;
            }
            case 1: {
                DownloadStatus status = DownloadStatus.STATUS_DOWNLOADING;
                this.worker.setStatus(status);
                return;
            }
            case 2: {
                DownloadStatus status = DownloadStatus.STATUS_PAUSED;
                this.worker.setStatus(status);
                return;
            }
            case 4: {
                DownloadStatus status = DownloadStatus.STATUS_SUCCESS;
                this.worker.setStatus(status);
                return;
            }
            case 7: {
                DownloadStatus status = DownloadStatus.STATUS_FAILED_RETRY;
                this.worker.setStatus(status);
                return;
            }
            case 8: {
                DownloadStatus status = DownloadStatus.STATUS_INSTALL_SUCCESS;
                this.worker.setStatus(status);
                return;
            }
            case 9: {
                DownloadStatus status = DownloadStatus.STATUS_INSTALL_SUCCESS;
                this.worker.setStatus(status);
                return;
            }
            case 10: {
                DownloadStatus status = DownloadStatus.STATUS_DOWNLOADING;
                this.worker.setStatus(status);
                return;
            }
            default:
                return;
        }
    }

    /**
     * The field is set on the calling thread before the UI-thread post, so updateStatus sees the
     * new state at once. The int is passed to listeners unchanged, for example 100 from start.
     */
    public final void postState(DownloadState state, int i) {
        this.state = state;
        AppUtils.runOnUiThread(new DownloadStateNotifier(this, state, i));
    }
}
