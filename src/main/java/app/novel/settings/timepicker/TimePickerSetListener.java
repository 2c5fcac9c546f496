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
        int currentHour = TimePickerPreference.getDialog(preference).timePicker.getHour();
        int currentMinutes = TimePickerPreference.getDialog(preference).timePicker.getMinute();
        // Milliseconds since midnight, e.g. 23:59 gives 82800000 + 3540000 = 86340000.
        long time = currentHour * 60 * 60 * 1000L + currentMinutes * 60 * 1000L;
        String newTimeStr = String.valueOf(time);
        // Summary and change notification follow only when the change listener accepts the new
        // value.
        if (TimePickerPreference.callChangeListener(preference, newTimeStr)) {
            preference.setTimeValue(newTimeStr);
            preference.setSummary(preference.getSummaryText());
            TimePickerPreference.notifyTimeChanged(preference);
        }
        dialog.dismiss();
    }
}
