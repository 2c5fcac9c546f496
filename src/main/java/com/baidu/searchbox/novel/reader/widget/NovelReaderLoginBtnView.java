/*
 * A Button that adds no behaviour of its own and can be built only through the XML inflation
 * constructor.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class NovelReaderLoginBtnView extends Button {
    public NovelReaderLoginBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
