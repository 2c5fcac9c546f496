/*
 * Checks that a toolbar view built from a list of items adds one child view per item, passes
 * clicks from clickable item views to a single listener, and lets go of views when its items
 * change or another toolbar takes them.
 */
package app.ui.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import story.core.base.toolbar.ToolbarItem;

@RunWith(RobolectricTestRunner.class)
public class ToolbarViewTest {
    /**
     * Builds an item with only its id and noClick flag set; its view field is filled by the
     * toolbar that takes it.
     */
    private static ToolbarItem item(int id, boolean noClick) {
        ToolbarItem item = new ToolbarItem();
        item.id = id;
        item.noClick = noClick;
        return item;
    }

    @Test
    public void showsItemsAndHandsClicksToTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        ToolbarItem back = item(1, false);
        ToolbarItem title = item(2, true);
        ToolbarView toolbar = new ToolbarView(context, Arrays.asList(back, title));
        List<Object> clicks = new ArrayList<>();
        toolbar.setItemClickListener((view, item) -> clicks.add(item));

        // The height of 48 is expected straight after construction, before any measure or layout
        // pass.
        assertEquals(48, toolbar.getLayoutParams().height);
        assertEquals(2, toolbar.getChildCount());
        assertSame(title.view, toolbar.getItemView(2));
        back.view.performClick();
        // The noClick item's view has no click handler, so performClick returns false and nothing
        // is recorded.
        assertFalse(title.view.performClick());
        // A view that belongs to no item still reaches the listener with a null item, which gives
        // the second entry of the expected list.
        toolbar.onClick(new View(context));
        assertEquals(Arrays.asList(back, null), clicks);

        // An item's view moves to the toolbar that takes it last.
        ToolbarView other = new ToolbarView(context, Collections.singletonList(back));
        assertSame(other, back.view.getParent());
        // The first toolbar is left holding only the title's view.
        assertEquals(1, toolbar.getChildCount());
        // Null items empty the toolbar and also detach the view it still held.
        toolbar.setItems(null);
        assertEquals(0, toolbar.getChildCount());
        assertNull(title.view.getParent());
    }
}
