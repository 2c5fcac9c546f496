/*
 * A text view whose click handler is its load listener. The setters return the view for chaining,
 * and the banner data and the key tag are only stored here for other code to read.
 */
package com.baidu.searchbox.novel.ad.inner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import novel.core.sdk.module.chaptertail.reward.listener.JiliTextLoadListener;

/** The chapter tail's reward text ("watch a video for ..."); a tap goes to its load listener. */
public class NovelAdInnerJiliTextView extends TextView {
    public JiliTextLoadListener loadListener;

    public NovelAdInnerJiliTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelAdInnerJiliTextView withText(String text) {
        setText(text);
        return this;
    }

    public void setOnLoadListener(JiliTextLoadListener loadListener) {
        this.loadListener = loadListener;
        // The same listener also handles taps, so replacing it replaces the click handler too.
        setOnClickListener(loadListener);
    }

    public s.c.d.m.l.e.a.AdBannerData data;

    /** The reward text view that shows the trigger of this key. */
    public NovelAdInnerJiliTextView getDisplayView(String key) {
        // Only records the key as the view's tag and returns this same view.
        setTag(key);
        return this;
    }

    public void setData(s.c.d.m.l.e.a.AdBannerData data) {
        this.data = data;
    }
}
