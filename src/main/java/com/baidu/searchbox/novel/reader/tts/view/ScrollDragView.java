/*
 * A ScrollView subclass that adds no behaviour of its own and can be built only through the XML
 * inflation constructor.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling background of the voice player screen, under the drag layout.
 */
public class ScrollDragView extends ScrollView {

    public ScrollDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
