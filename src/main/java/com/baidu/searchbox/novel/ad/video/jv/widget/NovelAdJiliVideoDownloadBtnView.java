/*
 * A RelativeLayout holding one centred, full-size TextView that setText and getText act on.
 * setDownloadInfo makes it a download button: it builds a DownloadRequest, creates a
 * DownloadController with this view as its listener and turns clicks on. A click first tells the
 * OnDownloadClickListener and then starts the controller. State reports are stored and passed on
 * to the OnStateChangeListener.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.novel.detail.DownloadController;
import app.novel.sdk.ui.widget.detail.listener.DownloadListener2;
import app.novel.sdk.ui.widget.detail.request.DownloadRequest;
import reader.core.module.ad.model.app.download.DownloadState;

/**
 * The reward screen's button: its text, or for a download ad the app's download, which a click
 * starts through a DownloadController; each state change goes to the state listener.
 */
public class NovelAdJiliVideoDownloadBtnView extends RelativeLayout implements View.OnClickListener, DownloadListener2 {

    /** Told of a click on the button before the download goes on. */
    public interface OnDownloadClickListener {
        void onDownloadClick(NovelAdJiliVideoDownloadBtnView button);
    }

    /** Told of each download state, with the progress in percent. */
    public interface OnStateChangeListener {
        void onStateChanged(DownloadState state, int progress);
    }

    public final TextView textView;
    public DownloadController controller;
    public OnDownloadClickListener listener;
    public OnStateChangeListener stateChangeListener;
    public DownloadState state = DownloadState.STATE_NONE;

    public NovelAdJiliVideoDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Not a TextView override: this view is a layout, and the text goes to the inner text view.
     */
    public void setText(String text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /** The app to download: a new controller on its url, and this view as the download button. */
    public void setDownloadInfo(String url, String packageName) {
        DownloadRequest request = new DownloadRequest();
        // The same url serves as both the request's url and its download url, and the package name
        // serves as its title.
        request.url = url;
        request.downloadUrl = url;
        request.title = packageName;
        // addListener returns the controller, which is kept for clicks; each call creates a new
        // controller.
        controller = new DownloadController(request).addListener(this);
        // The click listener is only set here, so until download info is set, taps on the button
        // do nothing.
        setOnClickListener(this);
    }

    public void setListener(OnDownloadClickListener listener) {
        this.listener = listener;
    }

    public void setStateChangeListener(OnStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The click listener runs before the download starts, so it sees the state from before
            // this tap.
            listener.onDownloadClick(this);
        }
        if (controller != null) {
            controller.start();
        }
    }

    @Override
    public void onStateChanged(DownloadState state, int progress) {
        this.state = state;
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(state, progress);
        }
    }
}
