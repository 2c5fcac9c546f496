/*
 * Colours its text from the start on the main thread, one more character per step, then runs a
 * callback.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The ad's slogan, coloured in one character after another as it is read.
 */
public class XfermodeTextView extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int eachTextTime = 200;

    public XfermodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Milliseconds per character. */
    public void setEachTextTime(int eachTextTime) {
        this.eachTextTime = eachTextTime;
    }

    public void playTextAnimation(Runnable onEnd) {
        // Copied as a plain String, so any spans already on the text are dropped.
        CharSequence text = getText().toString();
        // Clears every pending post, including a previous run's steps and its onEnd, which then
        // never runs.
        handler.removeCallbacksAndMessages(null);
        for (int i = 1; i <= text.length(); i++) {
            int end = i;
            handler.postDelayed(() -> {
                SpannableString coloured = new SpannableString(text);
                coloured.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5A3C")), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(coloured);
            }, (long) eachTextTime * i);
        }
        // onEnd comes one step after the last: "abc" at 200 ms colours at 200, 400 and 600 ms and
        // ends at 800; empty text ends at 200.
        handler.postDelayed(onEnd, (long) eachTextTime * (text.length() + 1));
    }
}
