/*
 * A TextView subclass that writes a progress percent, or a given pause text, as its label.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A landing page's download button: it shows the download's progress, or the text to go on with a paused one.
 */
public class DownloadButton extends TextView {

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No clamping: 42 shows 42%, and values out of range show as given.
     */
    public void setProgress(int progress) {
        setText(progress + "%");
    }

    public void setPause(String text) {
        setText(text);
    }
}
