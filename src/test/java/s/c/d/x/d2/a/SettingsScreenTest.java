/*
 * Robolectric test that builds activity N, adds a fragment whose screen holds one category with a
 * time-picker row, then drives that row through the list and through its dialog. open() commits
 * the fragment synchronously and idles the main looper, so the list is bound before any test runs;
 * close() tears the page down after each test. The tests check three things: a time picked and
 * confirmed is written to the default shared preferences and shown as the row's summary; a change
 * listener that returns false keeps the old value; adding a second row to the category changes the
 * first row's background.
 */
package s.c.d.x.d2.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;
import com.baidu.searchbox.story.widget.setting.PreferenceCategory;
import com.baidu.searchbox.story.widget.setting.PreferenceScreen;
import com.baidu.searchbox.story.widget.setting.TimePickerDialog;
import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import u2cf.u2cf.u2c8.u2cf.N;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /** A settings page as the program builds one: a category with a reminder time. */
    public static class ReminderSettings extends PreferenceListFragment {
        /**
         * Builds the screen in code from Robolectric attribute sets. The row's key "remind_time"
         * is the key time() looks the row up by, and its default "0" is the value the
         * rejected-change test expects to survive.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PreferenceScreen screen = new PreferenceScreen(getActivity(), null);
            PreferenceCategory category = new PreferenceCategory(getActivity(), Robolectric.buildAttributeSet()
                    .addAttribute(android.R.attr.title, "Reading").build());
            screen.addPreference(category);
            category.addPreference(new TimePickerPreference(getActivity(), Robolectric.buildAttributeSet()
                    .addAttribute(android.R.attr.key, "remind_time")
                    .addAttribute(android.R.attr.title, "Remind me at")
                    .addAttribute(android.R.attr.defaultValue, "0").build()));
            screen.onAttached(preferenceManager);
            setPreferenceScreen(screen);
        }
    }

    private ActivityController<N> page;
    private N activity;
    private ReminderSettings fragment;

    @Before
    public void open() {
        page = Robolectric.buildActivity(N.class).setup();
        activity = page.get();
        fragment = new ReminderSettings();
        // commitNow runs the fragment's onCreate before open() returns, and the idle then runs
        // what the main looper still has pending, so the list is populated when a test starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        // Stopping the page closes the rows' dialogs and their theme listeners.
        page.pause().stop().destroy();
    }

    private TimePickerPreference time() {
        return (TimePickerPreference) fragment.findPreference("remind_time");
    }

    @Test
    public void pickedTimeIsStoredAndShown() {
        ListView list = fragment.getListView();
        assertSame(fragment.getPreferenceScreen().getRootAdapter(), list.getAdapter());
        // Two rows: the category header and the time row under it, which is why the time row sits
        // at position 1.
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);
        TimePickerDialog dialog = TimePickerPreference.getTimePickerDialog(time());
        assertTrue(dialog.isShowing());
        // The dialog opens at hour 0, from the row's default value "0".
        assertEquals(0, dialog.timePicker.getHour());
        dialog.timePicker.setHour(7);
        dialog.timePicker.setMinute(30);
        dialog.builder.views.positiveButton.performClick();
        // Runs the main-looper work the button click left pending before the stored value and the
        // summary are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // 7:30 as milliseconds from midnight: (7 × 60 + 30) × 60 × 1000 = 27000000, stored as a
        // string under the row's key.
        assertEquals("27000000", activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0)
                .getString("remind_time", null));
        // A fresh row view from the adapter, so its summary text reflects the value just stored.
        TextView summary = list.getAdapter().getView(1, null, list).findViewById(android.R.id.summary);
        assertEquals(time().getSummary().toString(), summary.getText().toString());
        assertTrue(summary.getText().toString().contains("30"));
    }

    @Test
    public void rejectedTimeKeepsTheOldValue() {
        // A listener that returns false vetoes the new value; the dialog is opened directly
        // through onClick rather than through the list.
        time().setOnPreferenceChangeListener((preference, newValue) -> false);
        time().onClick();
        TimePickerDialog dialog = TimePickerPreference.getTimePickerDialog(time());
        dialog.timePicker.setHour(9);
        dialog.builder.views.positiveButton.performClick();
        assertEquals("0", time().getValue());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void categoryRowsGetTheirPlaceBackgrounds() {
        PreferenceCategory category = (PreferenceCategory) fragment.getPreferenceScreen().getPreference(0);
        // With one row in the category, that row gets the single-item background. After a second
        // row is added it gets the top background, while the category keeps the single one.
        assertEquals(R.drawable.bdreader_preference_item_single, time().backgroundRes);
        // Added with no attributes, so the new row has no key; the idle lets the list pick up the
        // third row.
        category.addPreference(new TimePickerPreference(activity, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, fragment.getListView().getAdapter().getCount());
        assertEquals(R.drawable.bdreader_preference_item_top, time().backgroundRes);
        assertEquals(R.drawable.bdreader_preference_item_single, category.backgroundRes);
    }
}
