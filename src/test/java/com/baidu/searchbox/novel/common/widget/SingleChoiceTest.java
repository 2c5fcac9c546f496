/*
 * Builds a preference screen holding one single-choice preference (key font_size, default "m",
 * three entries) and attaches it through a PreferenceController. openList clicks the preference
 * and takes the NovelSingleChoiceView out of its BoxAlertDialog's custom panel. The tests check
 * that choosing a row stores the entry value, updates the summary and selection, and closes the
 * dialog. They also check that cancel closes without a change and that a change listener returning
 * false keeps the old value.
 */
package com.baidu.searchbox.novel.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.searchbox.story.widget.setting.PreferenceScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import s.c.d.x.d2.a.PreferenceController;

@RunWith(RobolectricTestRunner.class)
public class SingleChoiceTest {
    private Activity activity;
    private NovelSingleChoicePreference font;

    @Before
    public void screen() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceScreen screen = new PreferenceScreen(activity, null);
        // Key, title and default are passed as XML-style attributes, so the preference reads them
        // in its constructor just as it would from a layout.
        font = new NovelSingleChoicePreference(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.key, "font_size")
                .addAttribute(android.R.attr.title, "Font size")
                .addAttribute(android.R.attr.defaultValue, "m").build());
        // entries and entryValues pair up by index, for example "Medium" with "m", so the default
        // "m" selects row 1.
        font.entries = new CharSequence[] {"Small", "Medium", "Large"};
        font.entryValues = new CharSequence[] {"s", "m", "l"};
        screen.addPreference(font);
        screen.onAttached(new PreferenceController(activity, 100));
    }

    private NovelSingleChoiceView openList() {
        font.onClick();
        assertTrue(font.preferenceDialog.isShowing());
        // The list view is the first child of the dialog's custom panel.
        ViewGroup panel = ((com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog) font.preferenceDialog).builder.views.customPanel;
        return (NovelSingleChoiceView) panel.getChildAt(0);
    }

    @Test
    public void choosingAnEntryStoresItsValue() {
        NovelSingleChoiceView list = openList();
        assertTrue(NovelSingleChoiceView.getItemContainer(list).getChildAt(1).isSelected());
        NovelSingleChoiceView.getItemContainer(list).getChildAt(2).performClick();

        assertFalse(font.preferenceDialog.isShowing());
        // Default shared preferences live in a file named after the package plus "_preferences";
        // mode 0 is MODE_PRIVATE.
        assertEquals("l", activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0)
                .getString("font_size", null));
        assertEquals("Large", font.getSummary().toString());
        assertEquals(2, list.selectedIndex);
        // Only one row is selected at a time: choosing row 2 clears the selection on the
        // previously selected row 1.
        assertFalse(NovelSingleChoiceView.getItemContainer(list).getChildAt(1).isSelected());
    }

    @Test
    public void cancelAndRejectedChoiceKeepTheValue() {
        NovelSingleChoiceView list = openList();
        ((com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog) font.preferenceDialog).builder.views.negativeButton.performClick();
        assertFalse(font.preferenceDialog.isShowing());

        // A listener that returns false rejects every new value.
        font.setOnPreferenceChangeListener((preference, newValue) -> false);
        list = openList();
        NovelSingleChoiceView.getItemContainer(list).getChildAt(0).performClick();
        assertEquals("m", font.getValue());
        // The rejected tap still records clickedIndex 0, while the stored value stays "m".
        assertEquals(0, font.clickedIndex);
    }
}
