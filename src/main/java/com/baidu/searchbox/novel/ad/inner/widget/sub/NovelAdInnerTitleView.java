/*
 * A TextView for an ad's title; its only addition, setTitleText, sets the text exactly as given.
 */
package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Title line of an inner ad.
 */
public class NovelAdInnerTitleView extends TextView {
    public NovelAdInnerTitleView(Context context) {
        super(context);
    }

    public NovelAdInnerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleText(String text) {
        setText(text);
    }
}
