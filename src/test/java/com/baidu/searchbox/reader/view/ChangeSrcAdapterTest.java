/*
 * Checks that the source-switch list adapter binds each item to its row and reports taps, using
 * Robolectric for a real application context and real views. The test hands two items to the
 * adapter, asks for rows through getView, then clicks one; the click listener writes the tapped
 * position into a one-element array because the lambda cannot assign a local.
 */
package com.baidu.searchbox.reader.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChangeSrcAdapterTest {

    private static ChangeSrcAdapter.ChangeSrcItem item(String src, String name) {
        ChangeSrcAdapter.ChangeSrcItem item = new ChangeSrcAdapter.ChangeSrcItem();
        item.src = src;
        item.name = name;
        return item;
    }

    @Test
    public void rowsShowOneBasedIndexAndReportTheTappedPosition() {
        Context context = RuntimeEnvironment.getApplication();
        ChangeSrcAdapter adapter = new ChangeSrcAdapter(context);
        ArrayList<ChangeSrcAdapter.ChangeSrcItem> items = new ArrayList<>();
        items.add(item("site-a", "Chapter 1"));
        items.add(item("site-b", "Chapter 1 (b)"));
        adapter.setItems(items);
        // A null list leaves the two items already set in place, which the count of 2 below shows.
        adapter.setItems(null);
        assertEquals(2, adapter.getCount());
        int[] tapped = {-1};
        adapter.setListener(position -> tapped[0] = position);

        FrameLayout parent = new FrameLayout(context);
        View first = adapter.getView(0, null, parent);
        // Passing the first row as the recycled view gets the same View back, rebound to position
        // 1, and its index text is the position plus one: "2".
        View row = adapter.getView(1, first, parent);
        assertEquals(first, row);
        assertEquals("2", ((TextView) row.findViewById(R.id.src_index)).getText().toString());
        assertEquals("site-b", ((TextView) row.findViewById(R.id.chapter_src)).getText().toString());
        assertEquals("Chapter 1 (b)", ((TextView) row.findViewById(R.id.chapter_name)).getText().toString());
        // The listener gets the row's zero-based position, 1, not the shown index.
        row.performClick();
        assertEquals(1, tapped[0]);
    }
}
