/*
 * Builds a vertical white list of black text rows, one row for each item list passed to setItems.
 * When a row is tapped, that row's whole item goes to the listener set by setOnMenuSelectListener.
 */
package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The lite reader's menu: one row per item it is given (an item's strings, its label last); a tap on
 * a row hands that item to the select listener.
 */
public class NADefaultMenuView extends LinearLayout {

    public interface OnMenuSelectListener {
        void onMenuSelect(List<String> list);
    }

    /**
     * The listener is read when a row is tapped, so one set after setItems still gets taps; while
     * it is null, taps are dropped.
     */
    private OnMenuSelectListener listener;

    public NADefaultMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setOnMenuSelectListener(OnMenuSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<List<String>> items) {
        // Clears the old rows first, so each call replaces the list instead of adding to it.
        removeAllViews();
        for (final List<String> item : items) {
            TextView row = new TextView(getContext());
            // Each item must hold at least one string; its last string is the row's label.
            row.setText(item.get(item.size() - 1));
            row.setTextColor(Color.BLACK);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Hands over the whole item list, not just the label.
                        listener.onMenuSelect(item);
                    }
                }
            });
            addView(row);
        }
    }
}
