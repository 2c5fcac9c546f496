/*
 * Auto scroll panel with three buttons that report ids 1 to 3 through the inherited click
 * listener. Two helpers move the stored scroll speed up or down by one step.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R;

import reader.model.settings.ReaderSettings;

/**
 * The auto scroll panel: exit (1), faster (2) and slower (3); the speed is kept in the reader's settings.
 */
public class AutoScrollMenuView extends BMenuView {
    public AutoScrollMenuView(Context context) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        addButton(bar, R.string.bdreader_exit_auto_scroll, 1);
        addButton(bar, R.string.bdreader_speed_up, 2);
        addButton(bar, R.string.bdreader_speed_down, 3);
        addView(bar);
    }

    public void increaseSpeed() {
        // Reads the stored speed, taking 4 when none is stored, and writes it back one higher, so
        // with nothing stored the result is 5.
        ReaderSettings.setAutoScrollSpeed(ReaderSettings.getInt("auto_scroll_speed", 4) + 1);
    }

    public void decreaseSpeed() {
        // Same as increaseSpeed but one lower, so with nothing stored the result is 3.
        ReaderSettings.setAutoScrollSpeed(ReaderSettings.getInt("auto_scroll_speed", 4) - 1);
    }
}
