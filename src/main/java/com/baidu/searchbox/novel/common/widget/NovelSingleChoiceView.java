/*
 * A vertical list of text rows, one per ChoiceItem, kept in step with the items list in the order
 * they are added. Each row's click goes to a ChoiceItemClickListener given this view and the item.
 * The static accessors let such outside code read the items and container and move the selection.
 */
package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.example.novelaarmerge.R;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.novel.settings.preference.ChoiceItemClickListener;
import app.novel.sdk.data.choice.model.ChoiceItem;

/** A list of rows of which one is chosen; a row's child position is its item's index. */
public class NovelSingleChoiceView extends LinearLayout {
    public final List<ChoiceItem> items = new ArrayList<>();
    public final LinearLayout itemContainer;
    public ChoiceItem selectedItem;
    /**
     * Stays -1 until a checked item is added or the selection is set.
     */
    public int selectedIndex = -1;

    public NovelSingleChoiceView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(VERTICAL);
        addView(itemContainer);
    }

    /** Adds a row for the item, selected (highlighted) when the item is checked; returns the row. */
    public TextView addItem(ChoiceItem item) {
        TextView row = new TextView(getContext());
        row.setText(item.text);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // 48 dp in pixels, for example 144 px at density 3.
        row.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        row.setBackgroundResource(R.drawable.novel_story_choice_row_bg);
        row.setSelected(item.checked);
        row.setOnClickListener(new ChoiceItemClickListener(this, item));
        items.add(item);
        itemContainer.addView(row);
        // If several items come checked, the last one added is held as selected.
        if (item.checked) {
            selectedItem = item;
            // Taken from the item's index, not from the row's position, so the two must agree.
            selectedIndex = item.index;
        }
        return row;
    }

    public static List<ChoiceItem> getItems(NovelSingleChoiceView view) {
        return view.items;
    }

    public static LinearLayout getItemContainer(NovelSingleChoiceView view) {
        return view.itemContainer;
    }

    public static void setSelectedItem(NovelSingleChoiceView view, ChoiceItem item) {
        view.selectedItem = item;
    }

    public static void setSelectedIndex(NovelSingleChoiceView view, int index) {
        view.selectedIndex = index;
    }
}
