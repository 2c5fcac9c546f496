/*
 * A Gallery whose only addition is a refresh that tells its adapter the data changed.
 */
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.Gallery;

/** A settings gallery of choices (such as themes) in a horizontal strip. */
public class BdGallery extends Gallery {
    public BdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Redraws the strip from its adapter. */
    public void refresh() {
        // With no adapter, or one not derived from BaseAdapter, a refresh does nothing.
        if (getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
    }
}
