/*
 * A text button that, when given a controller in download mode, registers itself as that
 * controller's listener and as its own click handler. State changes then rewrite its text, and
 * taps call the controller's updateStatus. Without download mode, the controller is dropped and
 * the text stays fixed.
 */
package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.novel.detail.DownloadController;
import app.novel.sdk.ui.widget.detail.listener.DownloadListener2;
import reader.core.module.ad.model.app.download.DownloadState;

/**
 * The novel part's default download button. In download mode it follows its controller's state
 * (下载, n%, 打开) and a tap moves the controller on; otherwise it reads 查看详情 and its own click
 * listener handles taps.
 */
public class NovelDownloadBtnDefaultView extends TextView implements DownloadListener2, View.OnClickListener {
    public DownloadController controller;
    public DownloadListener listener;

    public NovelDownloadBtnDefaultView(Context context) {
        this(context, null);
    }

    public NovelDownloadBtnDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The second flag picks nothing here; the button looks the same either way. */
    public void initDownloadMode(boolean downloadMode, boolean compact, DownloadController controller) {
        // A controller passed without download mode is ignored, as is a null one; both lead to the
        // fixed text.
        this.controller = downloadMode ? controller : null;
        if (this.controller != null) {
            this.controller.addListener(this);
            setOnClickListener(this);
            // Shows the current state at once with 0 as progress, so a state mid-download first
            // reads 0% until the controller reports again.
            onStateChanged(this.controller.state, 0);
        } else {
            setText("查看详情");
        }
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        controller.updateStatus();
    }

    @Override
    public void onStateChanged(DownloadState state, int progress) {
        // The open state wins, and null counts the same as no state. Every other state shows the
        // progress, so a progress of 42 gives 42%.
        if (state == DownloadState.STATE_OPEN_APK) {
            setText("打开");
        } else if (state == null || state == DownloadState.STATE_NONE) {
            setText("下载");
        } else {
            setText(progress + "%");
        }
    }

    /** What the button's owner hands it in download mode. */
    public interface DownloadListener {
    }
}
