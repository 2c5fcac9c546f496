/*
 * A FrameLayout that adds no behaviour of its own and is built from a context only.
 */
package com.baidu.searchbox.novel.shelf.widget.linear;

import android.content.Context;
import android.widget.FrameLayout;

/** The container of the shelf's union ad row. */
public class NovelLinearBookShelfLianmengADContainer extends FrameLayout {
    public NovelLinearBookShelfLianmengADContainer(Context context) {
        super(context);
    }
}
