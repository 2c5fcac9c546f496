/*
 * On each toggle, replaces the preference's time picker dialog. A dialog that is still showing is
 * dismissed first. A new dialog is then built with the preference's title, a negative button with
 * no action and a positive button wired to TimePickerConfirmListener. It is shown and stored back
 * on the preference.
 */
package app.novel.settings.timepicker;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;
import com.baidu.searchbox.story.widget.setting.TimePickerDialog;
import com.example.novelaarmerge.R;

import app.novel.sdk.base.callback.ToggleCallback;

public class TimePickerPreferenceHandler implements ToggleCallback {
    public final TimePickerPreference preference;

    public TimePickerPreferenceHandler(TimePickerPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onToggle(boolean on) {
        // The stored reference is about to be overwritten, so an open dialog is closed first
        // rather than left on screen without a reference.
        if (TimePickerPreference.getTimePickerDialog(preference) != null && TimePickerPreference.getTimePickerDialog(preference).isShowing()) {
            TimePickerPreference.getTimePickerDialog(preference).dismiss();
        }
        // The confirm listener later reads the picker from this stored dialog, so the value
        // returned by show() must be cast and saved here.
        TimePickerPreference.setTimePickerDialog(preference, (TimePickerDialog) new TimePickerDialog.Builder(TimePickerPreference.getPreferenceContext(preference))
                .setTitle(preference.getDialogTitle()).setNegativeButton(R.string.dialog_nagtive_button_text, null)
                .setPositiveButton(R.string.dialog_positive_button_text, new TimePickerConfirmListener(this)).show());
    }
}
