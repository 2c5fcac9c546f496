/*
 * A text view that only stores a type number for whoever reads it; setting the type changes
 * nothing on screen by itself.
 */
package com.baidu.searchbox.noveladapter.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The loading placeholder of a list page; its type picks the list's look (1: a chapter list). */
public class NovelBdShimmerViewWrapper extends TextView {
    public int type;

    public NovelBdShimmerViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
    }
}
