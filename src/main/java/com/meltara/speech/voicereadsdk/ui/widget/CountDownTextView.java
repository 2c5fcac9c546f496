/*
 * A TextView subclass with only the inflation constructor; it adds no behaviour of its own.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The read-aloud page's remaining-time text.
 */
public class CountDownTextView extends TextView {

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
