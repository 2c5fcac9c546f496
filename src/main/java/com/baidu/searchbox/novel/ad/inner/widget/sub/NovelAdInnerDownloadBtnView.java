/*
 * A text button driven by a DownloadController. Once setDownloadMode registers it, each state
 * change is stored, shown as text and passed to the DownloadListener, and a tap goes to the same
 * listener's onDownloadClick. pause() holds back both the display and the notifications, and
 * resume() redraws from the latest stored state.
 */
package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.novel.core.module.ad.inner.support.DownloadHelper;
import app.novel.detail.DownloadController;
import app.novel.sdk.ui.widget.detail.listener.DownloadListener2;
import reader.core.module.ad.model.app.download.DownloadState;

/**
 * Download button of an inner ad: shows the download state of its controller and reports taps
 * and state changes; while paused it reports no state change.
 */
public class NovelAdInnerDownloadBtnView extends TextView implements DownloadListener2, View.OnClickListener {
    public Callback callback;
    public DownloadListener listener;
    public DownloadController controller;
    public DownloadHelper downloadHelper;
    public DownloadState state = DownloadState.STATE_NONE;
    public int progress;
    public boolean paused;

    public NovelAdInnerDownloadBtnView(Context context) {
        this(context, null);
    }

    public NovelAdInnerDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        // Shows the initial STATE_NONE text, 下载, before any controller reports.
        showState();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void setNovelAdInnerDownloadHelper(DownloadHelper downloadHelper) {
        this.downloadHelper = downloadHelper;
    }

    public void setDownloadMode(DownloadController controller) {
        this.controller = controller;
        // From now on this view receives the controller's state changes.
        controller.addListener(this);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        showState();
    }

    @Override
    public void onStateChanged(DownloadState state, int progress) {
        // State and progress are stored before the paused check, so resume() shows the latest
        // values rather than those from before the pause.
        this.state = state;
        this.progress = progress;
        if (paused) {
            // While paused the listener is not told either, and resume() does not send the missed
            // notification later.
            return;
        }
        showState();
        if (listener != null) {
            listener.onDownloadStateChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onDownloadClick();
        }
    }

    public void showState() {
        if (state == DownloadState.STATE_OPEN_APK) {
            setText("打开");
        } else if (state == DownloadState.STATE_NONE) {
            setText("下载");
        } else {
            // Every other state shows the stored progress as a percentage; for example, 42 gives
            // "42%".
            setText(progress + "%");
        }
    }

    public interface Callback {
    }

    public interface DownloadListener {
        void onDownloadClick();

        void onDownloadStateChanged();
    }
}
