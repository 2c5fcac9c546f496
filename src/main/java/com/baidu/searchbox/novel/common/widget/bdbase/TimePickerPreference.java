/*
 * Stores a time of day as a string of milliseconds since midnight, mirrors its hour and minute in
 * a Calendar for display, and edits it through a TimePickerDialog built once per instance.
 * setValue persists the string and copies its hour and minute into calendar. getSummary formats
 * calendar with the device time format, and onShowDialog seeds the dialog with calendar's hour and
 * minute before showing it. The static methods at the end expose the dialog, the context, the
 * change listener and notifyChanged to code outside the class.
 */
package com.baidu.searchbox.novel.common.widget.bdbase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.story.widget.setting.DialogPreference;
import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.TimePickerDialog;
import com.example.novelaarmerge.R$string;

import app.novel.settings.timepicker.TimePickerPreferenceHandler;
import app.novel.settings.timepicker.TimePickerSetListener;
import app.novel.ui.color.ColorUtil;

import java.util.Calendar;

public class TimePickerPreference extends DialogPreference {
    /**
     * Created in initDialog, so it is null until that runs; getSummary and onShowDialog both check
     * for that.
     */
    public Calendar calendar;
    /**
     * Raw time string as last given to setValue; getValue returns it and onSaveInstanceState saves
     * it.
     */
    public String value;
    /**
     * Built once in initDialog and reused every time onShowDialog runs.
     */
    public TimePickerDialog dialog = null;

    public TimePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDialog(context);
        // Only this constructor registers the theme listener; dismissDialog removes it again.
        ColorUtil.addThemeListener(this, new TimePickerPreferenceHandler(this));
    }

    public TimePickerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDialog(context);
    }

    @Override
    public View onCreateDialogView() {
        // No custom content view; what the user sees is the TimePickerDialog from initDialog,
        // opened in onShowDialog.
        return null;
    }

    @Override
    public Object onGetDefaultValue(TypedArray array, int index) {
        // The default is read as a string, the same format setValue parses.
        return array.getString(index);
    }

    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // When restoring, the persisted string is used, with the current value as fallback;
        // otherwise the XML default is cast to String. The summary is then refreshed from the
        // updated calendar.
        setValue(restoreValue ? getPersistedString(value) : (String) defaultValue);
        setSummary(getSummary());
    }

    @Override
    public void onBindDialogView(View view) {
        super.onBindDialogView(view);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
    }

    public void setValue(String text) {
        value = text;
        // Persists before parsing, so the stored string is the raw text even when it is not all
        // digits.
        persistString(text);
        // The value holds the time of day in milliseconds
        if (TextUtils.isDigitsOnly(value)) {
            long longValue = 0;
            try {
                longValue = Long.parseLong(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Example: 30600000 ms gives 30600000 / 3600000 = 8 hours, because integer division
            // drops the half hour.
            calendar.set(Calendar.HOUR_OF_DAY, (int) (longValue / DateUtils.HOUR_IN_MILLIS));
            // Same example: 30600000 / 60000 = 510 minutes and 510 % 60 = 30, so the calendar
            // reads 08:30; seconds and date are left as they were.
            calendar.set(Calendar.MINUTE, (int) ((longValue / DateUtils.MINUTE_IN_MILLIS) % 60));
        }
    }

    @SuppressLint("PrivateResource")
    public final void initDialog(Context context) {
        // The title is read once here, when the dialog is built. The negative button has no
        // listener, and the positive button's TimePickerSetListener is handed this preference.
        dialog = (TimePickerDialog) new TimePickerDialog.Builder(context)
                .setTitle(getDialogTitle())
                .setNegativeButton(R$string.dialog_nagtive_button_text, null)
                .setPositiveButton(R$string.dialog_positive_button_text, new TimePickerSetListener(this))
                .create();
        // Starts at the current time, so until setValue replaces them the hour and minute are
        // those of now.
        calendar = Calendar.getInstance();
    }

    @Override
    public CharSequence getSummary() {
        if (calendar == null) {
            return null;
        }
        // Follows the device's 12- or 24-hour setting, so 08:30 shows as e.g. "8:30 AM" or
        // "08:30".
        return DateFormat.getTimeFormat(getContext()).format(calendar.getTime());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // A persisting preference already keeps its value in storage, so only the parent state is
        // returned.
        if (shouldPersist())
            return superState;

        final SavedState myState = new SavedState(superState);
        myState.value = getValue();
        return myState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Exact class match: anything else, including null, is passed to the superclass unchanged.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }

        final SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        // Goes through setValue so the calendar is rebuilt from the restored string and the value
        // persisted again.
        setValue(myState.value);
    }

    /**
     * Adds the value string after the parent state; writeToParcel and the Parcel constructor must
     * read and write in the same order.
     */
    public static class SavedState extends Preference.BaseSavedState {
        public String value;

        public SavedState(Parcel source) {
            super(source);
            value = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(value);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

    @Override
    public void onDismiss() {
        // preferenceDialog is the inherited dialog; it is closed only if it is showing, and then
        // the theme listener is dropped.
        if (preferenceDialog != null && preferenceDialog.isShowing()) {
            preferenceDialog.dismiss();
        }
        dismissDialog();
    }

    public void dismissDialog() {
        ColorUtil.removeThemeListener(this);
    }

    @Override
    public void onShowDialog(Bundle saveInstance) {
        // Seeds the picker with the stored hour and minute so it opens on the current value rather
        // than its own default.
        if (calendar != null) {
            dialog.hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            dialog.minute = calendar.get(Calendar.MINUTE);
        }
        dialog.show();
    }

    /**
     * Static accessors that let code outside the class read or replace the dialog, fire the change
     * listener, notify changes and get the context.
     */
    public static TimePickerDialog getTimePickerDialog(TimePickerPreference preference) {
        return preference.dialog;
    }

    public static TimePickerDialog setTimePickerDialog(TimePickerPreference preference, TimePickerDialog dialog) {
        preference.dialog = dialog;
        return dialog;
    }

    /**
     * invokeChangeListener and relayChangeListener do the same thing, as do invokeNotifyChanged
     * and relayNotifyChanged.
     */
    public static boolean invokeChangeListener(TimePickerPreference preference, Object newValue) {
        return preference.callChangeListener(newValue);
    }

    public static void invokeNotifyChanged(TimePickerPreference preference) {
        preference.notifyChanged();
    }

    public static boolean relayChangeListener(TimePickerPreference preference, Object newValue) {
        return preference.callChangeListener(newValue);
    }

    public static Context getPreferenceContext(TimePickerPreference preference) {
        return preference.context;
    }

    public static void relayNotifyChanged(TimePickerPreference preference) {
        preference.notifyChanged();
    }

    public String getValue() {
        return value;
    }
}
