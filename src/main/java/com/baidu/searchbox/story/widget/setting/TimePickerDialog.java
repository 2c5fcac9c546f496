/*
 * An alert dialog whose custom view is a TimePicker in 24-hour mode; the builder installs the
 * picker and returns its own type from the setters so calls chain. hourOfDay and minute are pushed
 * into the picker each time the dialog starts, so they must be set before showing.
 */
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;

/** An alert dialog holding a 24-hour time picker; it opens at hourOfDay:minute. */
public class TimePickerDialog extends BoxAlertDialog {
    public TimePicker timePicker;
    /**
     * Read in onStart; a change made while the dialog shows appears only at its next start.
     */
    public int hourOfDay;
    public int minute;

    public TimePickerDialog(Context context, int theme) {
        super(context, theme);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // setHour and setMinute need API level 23 or later.
        timePicker.setHour(hourOfDay);
        timePicker.setMinute(minute);
    }

    public static class Builder extends BoxAlertDialog.Builder {
        public Builder(Context context) {
            super(context);
            // Relies on the base builder's constructor having made the dialog through
            // createDialog, which here always returns a TimePickerDialog, so the cast holds.
            setCustomView(((TimePickerDialog) dialog).timePicker);
        }

        @Override
        public BoxAlertDialog createDialog(Context context) {
            // Built with the NoTitleDialog style.
            return new TimePickerDialog(context, com.example.novelaarmerge.R$style.NoTitleDialog);
        }

        /**
         * Overridden only to return this builder's own type for chaining.
         */
        @Override
        public Builder setTitle(CharSequence title) {
            super.setTitle(title);
            return this;
        }

        @Override
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(textId, listener);
            return this;
        }

        @Override
        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(textId, listener);
            return this;
        }

        /**
         * Delegates to the base builder's build.
         */
        public BoxAlertDialog create() {
            return build();
        }

        /**
         * Delegates to the base builder's show2.
         */
        public BoxAlertDialog show() {
            return show2();
        }
    }
}
