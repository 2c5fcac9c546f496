/*
 * Models a single settings row: the constructor reads its android: attributes, onAttached joins it
 * to a PreferenceController that hands out ids and the SharedPreferences store, and getView with
 * onBindView turns it into a list row. A new value passes callChangeListener before persistString
 * writes it, and look or structure changes reach the screen's adapter through OnChangeListener.
 * Subclasses override the on* hooks for default value, initial value, click, key and saved state.
 * Nothing is stored until the row is attached, persistent and keyed.
 */
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.AbsSavedState;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import s.c.d.x.d2.a.PreferenceController;

/**
 * One row of a settings screen: its key, title and summary, the value it keeps in the controller's
 * shared preferences, and its row view.
 */
public class Preference implements Comparable<Preference> {
    /** Told when a row's look or its group's rows change (the screen's adapter). */
    public interface OnChangeListener {
        void onPreferenceChange(Preference preference);

        /**
         * Receives the group whose children changed, from notifyHierarchyChanged.
         */
        void onHierarchyChange(Preference preference);
    }

    /** Asked before a new value is stored; false keeps the old one. */
    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    public final Context context;
    public String key;
    public CharSequence title;
    public CharSequence summary;
    public Object defaultValue;
    /**
     * Rows persist by default; XML turns this off with android:persistent set to false.
     */
    public boolean persistent = true;
    public boolean enabled = true;
    /**
     * Integer.MAX_VALUE marks "no order given"; PreferenceGroup.addPreference replaces it with the
     * next insertion index.
     */
    public int order = Integer.MAX_VALUE;
    /**
     * Zero until onAttached assigns the controller's next id.
     */
    public long id;
    /**
     * The layout must hold TextViews with android.R.id.title and android.R.id.summary, which
     * onBindView looks up with no null check.
     */
    public int layoutRes = R.layout.novel_story_preference;
    public int widgetLayoutRes;
    public int backgroundRes;
    /**
     * Applied as the row's top padding in onBindView, in pixels.
     */
    public int margin;
    /**
     * Null until onAttached; while null, shouldPersist is false and getSharedPreferences returns
     * null.
     */
    public PreferenceController controller;
    public OnChangeListener onChangeListener;
    /**
     * Consulted by callChangeListener; when null every value is accepted.
     */
    public OnPreferenceChangeListener changeListener;

    public Preference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** Reads android:key, title, summary, order, persistent, enabled and defaultValue. */
    public Preference(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        if (attrs != null) {
            // Only the android namespace is read; attributes in any other namespace are ignored.
            key = attrs.getAttributeValue(ANDROID, "key");
            title = text(context, attrs, "title");
            summary = text(context, attrs, "summary");
            // Keeps MAX_VALUE, meaning unordered, when the attribute is absent.
            order = attrs.getAttributeIntValue(ANDROID, "order", order);
            persistent = attrs.getAttributeBooleanValue(ANDROID, "persistent", true);
            enabled = attrs.getAttributeBooleanValue(ANDROID, "enabled", true);
            // The default goes through a TypedArray so its type is left to the subclass's
            // onGetDefaultValue.
            TypedArray array = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.defaultValue});
            if (array.hasValue(0)) {
                defaultValue = onGetDefaultValue(array, 0);
            }
            // The TypedArray must not be read after it is recycled here.
            array.recycle();
        }
    }

    public static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /** An attribute's text, given plainly or as a string resource. */
    public static CharSequence text(Context context, AttributeSet attrs, String name) {
        // Zero means the attribute is no resource reference, so the raw string is used, which is
        // null when the attribute is missing.
        int res = attrs.getAttributeResourceValue(ANDROID, name, 0);
        return res != 0 ? context.getText(res) : attrs.getAttributeValue(ANDROID, name);
    }

    public Context getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }

    public CharSequence getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int getWidgetLayoutRes() {
        return widgetLayoutRes;
    }

    /** A row whose view must not be reused for another row. */
    public boolean isNotRecyclable() {
        return false;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    /** The space above the row, in pixels. */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setMarginRes(int dimenRes) {
        // Converts the dimension to whole pixels, as getDimensionPixelSize rounds it.
        this.margin = context.getResources().getDimensionPixelSize(dimenRes);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        this.changeListener = listener;
    }

    public int compareTo(Preference other) {
        // Lower order sorts first; e.g. order 0 before order 3, and any ordered row before an
        // unordered one at MAX_VALUE.
        if (order != other.order) {
            // Compares rather than subtracts, since subtracting a negative order from MAX_VALUE
            // would overflow.
            return order < other.order ? -1 : 1;
        }
        // Ties break on title text; a null title compares as the string "null".
        return String.valueOf(title).compareTo(String.valueOf(other.title));
    }

    public Object onGetDefaultValue(TypedArray array, int index) {
        // Null by default, so a row with android:defaultValue but no override ends up with no
        // default.
        return null;
    }

    /** Sets the value kept, or the default value when none is kept yet. */
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
    }

    /** Joined to the controller of the screen: gets its id and its first value. */
    public void onAttached(PreferenceController controller) {
        // Must come first: shouldPersist and getSharedPreferences below depend on the controller.
        this.controller = controller;
        // Each attach draws a fresh id, so attaching again changes it.
        this.id = controller.nextId();
        // A stored value wins over the XML default; restoreValue true tells the subclass to read
        // the store itself, hence the null default.
        if (shouldPersist() && getSharedPreferences().contains(key)) {
            onSetInitialValue(true, null);
        } else if (defaultValue != null) {
            onSetInitialValue(false, defaultValue);
        }
    }

    public SharedPreferences getSharedPreferences() {
        return controller != null ? controller.getSharedPreferences() : null;
    }

    public boolean shouldPersist() {
        // Example: an attached row with key "font" persists; the same row with an empty key or
        // persistent false never writes.
        return controller != null && persistent && !TextUtils.isEmpty(key);
    }

    public boolean persistString(String value) {
        // Returns false without writing, so callers can tell the value was not stored.
        if (!shouldPersist()) {
            return false;
        }
        // Writes through the controller's editor and hands the edit to the controller's commit.
        controller.commit(controller.getEditor().putString(key, value));
        return true;
    }

    public String getPersistedString(String defaultReturnValue) {
        // Unattached, non-persistent or keyless rows just get the given default back.
        return shouldPersist() ? getSharedPreferences().getString(key, defaultReturnValue) : defaultReturnValue;
    }

    public boolean callChangeListener(Object newValue) {
        return changeListener == null || changeListener.onPreferenceChange(this, newValue);
    }

    /** Tells the adapter that this row's look changed. */
    public void notifyChanged() {
        if (onChangeListener != null) {
            onChangeListener.onPreferenceChange(this);
        }
    }

    /** Tells the adapter that the rows of a group changed. */
    public void notifyHierarchyChanged() {
        if (onChangeListener != null) {
            onChangeListener.onHierarchyChange(this);
        }
    }

    public void setSummary(CharSequence summary) {
        this.summary = summary;
        // The new summary shows through the listener; with no listener set it shows only at the
        // next bind.
        notifyChanged();
    }

    public CharSequence getSummary() {
        return summary;
    }

    /** A tap on the row. */
    public void onClick() {
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return false;
    }

    public View getView(View convertView, ViewGroup parent) {
        // Reuses the list's recycled view when given, so onBindView must set every field it
        // touches, not just changed ones.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutRes, parent, false);
        onBindView(view);
        return view;
    }

    public void onBindView(View view) {
        ((TextView) view.findViewById(android.R.id.title)).setText(getTitle());
        TextView summaryView = view.findViewById(android.R.id.summary);
        CharSequence text = getSummary();
        summaryView.setText(text);
        // An empty or null summary hides its view, leaving the title alone in the row.
        summaryView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // Zero means no background was chosen, leaving the view's current one.
        if (backgroundRes != 0) {
            view.setBackgroundResource(backgroundRes);
        }
        // Only the top padding changes; the other sides keep their current values.
        view.setPadding(view.getPaddingLeft(), margin, view.getPaddingRight(), view.getPaddingBottom());
        // A disabled row is still bound; taps on it are filtered in PreferenceScreen.onItemClick.
        view.setEnabled(enabled);
    }

    /** Saves this row's state in the container under its key. */
    public void saveHierarchyState(Bundle container) {
        // The key names the bundle entry, so keyless rows save nothing and rows sharing a key
        // overwrite each other.
        if (!TextUtils.isEmpty(key)) {
            Parcelable state = onSaveInstanceState();
            if (state != null) {
                container.putParcelable(key, state);
            }
        }
    }

    public Parcelable onSaveInstanceState() {
        // Non-null, so every keyed row gets an entry even with no state to keep.
        return BaseSavedState.EMPTY_STATE;
    }

    public void onRestoreInstanceState(Parcelable state) {
    }

    /** The activity that shows the screen stopped. */
    public void onActivityStop() {
    }

    /**
     * A subclass extends this to carry its value across recreation; here it only wraps the parent
     * state.
     */
    public static class BaseSavedState extends AbsSavedState {
        public BaseSavedState(Parcel source) {
            super(source);
        }

        public BaseSavedState(Parcelable superState) {
            super(superState);
        }
    }
}
