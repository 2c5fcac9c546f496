/*
 * A dialog preference with a single choice. The constructor loads entry labels and values from the
 * android attributes, matched by position. findIndexOfValue finds the stored value among the
 * values, and both the summary and the dialog's checked row rely on it. onShowDialog builds a
 * NovelSingleChoiceView in a BoxAlertDialogEx with one ChoiceItem per entry; a choice goes to the
 * handler, then the dialog closes.
 */
package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;
import com.baidu.searchbox.story.widget.setting.DialogPreference;
import com.example.novelaarmerge.R;

import app.novel.sdk.data.choice.model.ChoiceItem;
import app.novel.settings.preference.SingleChoicePreferenceHandler;

/**
 * A row whose value is one of its entry values (android:entries, android:entryValues); a tap opens
 * the entries as a single-choice list, and choosing one stores its value and closes the list.
 */
public class NovelSingleChoicePreference extends DialogPreference {
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public String value;
    public int clickedIndex = -1;
    public final SingleChoicePreferenceHandler handler = new SingleChoicePreferenceHandler(this);

    public NovelSingleChoicePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            int entriesRes = attrs.getAttributeResourceValue(ANDROID, "entries", 0);
            int valuesRes = attrs.getAttributeResourceValue(ANDROID, "entryValues", 0);
            // A missing attribute gives resource id 0 and leaves the array null, which the lookups
            // below treat as having no entries.
            entries = entriesRes != 0 ? context.getResources().getTextArray(entriesRes) : null;
            entryValues = valuesRes != 0 ? context.getResources().getTextArray(valuesRes) : null;
        }
    }

    @Override
    public Object onGetDefaultValue(TypedArray array, int index) {
        return array.getString(index);
    }

    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // When restoring, the persisted string is read with the current value as fallback;
        // otherwise the declared default is used. Either way, the value is stored again.
        setValue(restoreValue ? getPersistedString(value) : (String) defaultValue);
    }

    public void setClickedIndex(int index) {
        clickedIndex = index;
    }

    /**
     * Persists and notifies on every call, even when the value has not changed.
     */
    public void setValue(String value) {
        this.value = value;
        persistString(value);
        notifyChanged();
    }

    public String getValue() {
        return value;
    }

    public int findIndexOfValue(String value) {
        // A null value, missing values or no match all give -1, and the first match wins among
        // duplicates. contentEquals compares characters, so a String matches a CharSequence entry
        // value: with values {"s","m","l"}, "m" gives 1.
        for (int i = 0; value != null && entryValues != null && i < entryValues.length; i++) {
            if (value.contentEquals(entryValues[i])) {
                return i;
            }
        }
        return -1;
    }

    /** The chosen entry, or the summary given. */
    @Override
    public CharSequence getSummary() {
        int index = findIndexOfValue(value);
        return index >= 0 && entries != null ? entries[index] : super.getSummary();
    }

    public static boolean callChangeListener(NovelSingleChoicePreference preference, Object newValue) {
        return preference.callChangeListener(newValue);
    }

    @Override
    public void onShowDialog(Bundle state) {
        NovelSingleChoiceView list = new NovelSingleChoiceView(context);
        BoxAlertDialogEx.BuilderEx builder = new BoxAlertDialogEx.BuilderEx(context);
        builder.setTitle(getDialogTitle());
        builder.setCustomView(list);
        builder.setDismissButton(context.getText(R.string.dialog_nagtive_button_text), dialog -> dialog.dismiss());
        BoxAlertDialog dialog = builder.build();
        int checked = findIndexOfValue(value);
        for (int i = 0; entries != null && i < entries.length; i++) {
            // A one-slot array is needed because the listener must reach a row that exists only
            // after addItem returns, and a captured local cannot be assigned later.
            TextView[] row = new TextView[1];
            // The entry index serves as both the item index and the row's child position. Only the
            // row of the current value starts checked, and no row does when the value is not
            // found.
            ChoiceItem item = new ChoiceItem(i, entries[i], i == checked, new ChoiceItem.Listener() {
                @Override
                public void onSelected(int index) {
                    // The handler gets the index before the dialog closes.
                    handler.selectItem(index);
                    dialog.dismiss();
                }

                @Override
                public void onDeselected() {
                    row[0].setSelected(false);
                }
            });
            row[0] = list.addItem(item);
        }
        preferenceDialog = dialog;
        dialog.show();
    }
}
