/*
 * Read-aloud panel with one exit button that reports id 1. It also holds the sleep timer listener,
 * which callers set and read.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R;

/**
 * The read-aloud panel: its exit button (1) and the sleep timer's listener.
 */
public class SpeechControlMenuView extends BMenuView {
    public SpeechTimerListener speechTimerListener;

    public SpeechControlMenuView(Context context) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        addButton(bar, R.string.bdreader_exit_speech, 1);
        addView(bar);
    }

    public void setSpeechTimerListener(SpeechTimerListener listener) {
        speechTimerListener = listener;
    }
}
