package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A menu panel of the reader.
 */
public class BMenuView extends FrameLayout {
    /** The menu's day or night look. */
    public enum AlphaMode {
        Day,
        Night
    }

    /**
     * Told which row of a menu list was tapped.
     */
    public interface MenuListener {
        void onItemClick(int position);
    }

    public BMenuView(Context context) {
        super(context);
    }
}
