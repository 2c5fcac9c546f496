/*
 * Both constructors pass straight to ImageView, and the two-argument one is the one layout
 * inflation calls; the class adds no state or drawing of its own.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The novel part's base image view: a plain ImageView that layouts and code create. */
public class BdBaseImageView extends ImageView {
    public BdBaseImageView(Context context) {
        super(context);
    }

    public BdBaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
