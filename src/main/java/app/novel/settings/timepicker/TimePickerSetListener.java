/*
 * Confirm handler bound directly to a preference that goes through its relay helpers. It turns the
 * picked hour and minute into milliseconds since midnight and stores and refreshes the value only
 * if the change listener accepts it. It then dismisses the dialog.
 */
package app.novel.settings.timepicker;

import android.content.DialogInterface;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;

public class TimePickerSetListener implements DialogInterface.OnClickListener {
    public final TimePickerPreference preference;

    public TimePickerSetListener(TimePickerPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int currentHour = TimePickerPreference.getTimePickerDialog(preference).timePicker.getHour();
        int currentMinutes = TimePickerPreference.getTimePickerDialog(preference).timePicker.getMinute();
        // For example, 23:59 gives 82,800,000 + 3,540,000 = 86,340,000, the largest value when
        // hours run from 0 to 23.
        long time = currentHour * 60 * 60 * 1000L + currentMinutes * 60 * 1000L;
        String newTimeStr = String.valueOf(time);
        if (TimePickerPreference.relayChangeListener(preference, newTimeStr)) {
            preference.setValue(newTimeStr);
            preference.setSummary(preference.getSummary());
            TimePickerPreference.relayNotifyChanged(preference);
        }
        // The dialog closes even when the listener rejects the time, so a rejected value is simply
        // dropped.
        dialog.dismiss();
    }
}
