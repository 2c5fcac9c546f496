/*
 * Positive-button handler for the time picker that TimePickerPreferenceHandler opens. It reads the
 * hour and minute from the dialog stored on the preference, not from the dialog passed in. It
 * saves them as milliseconds since midnight only if the change listener approves, and closes the
 * dialog either way.
 */
package app.novel.settings.timepicker;

import android.content.DialogInterface;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;

public class TimePickerConfirmListener implements DialogInterface.OnClickListener {
    public final TimePickerPreferenceHandler owner;

    public TimePickerConfirmListener(TimePickerPreferenceHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int currentHour = TimePickerPreference.getTimePickerDialog(owner.preference).timePicker.getHour();
        int currentMinutes = TimePickerPreference.getTimePickerDialog(owner.preference).timePicker.getMinute();
        // The 1000L literal makes the sum a long. For example, 7:30 gives 7*3,600,000 + 30*60,000
        // = 27,000,000.
        long newTime = currentHour * 60 * 60 * 1000L + currentMinutes * 60 * 1000L;
        String newTimeStr = String.valueOf(newTime);
        if (TimePickerPreference.invokeChangeListener(owner.preference, newTimeStr)) {
            owner.preference.setValue(newTimeStr);
            // Resetting the summary from its own getter, then notifying, refreshes what the
            // preference displays after the new value is stored.
            owner.preference.setSummary(owner.preference.getSummary());
            TimePickerPreference.invokeNotifyChanged(owner.preference);
        }
        dialog.dismiss();
    }
}
