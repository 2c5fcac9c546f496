/*
 * Keeps child rows in a list, numbers unordered ones by insertion, attaches them whenever the
 * group itself is attached, and passes find and save calls down through nested groups. The group
 * is always handled before its children.
 */
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import s.c.d.x.d2.a.PreferenceController;

/** A row holding rows; rows without an order keep the order they were added in. */
public class PreferenceGroup extends Preference {
    /**
     * Kept in insertion order until sortPreferences sorts it with compareTo.
     */
    public final List<Preference> preferences = new ArrayList<>();
    /**
     * Starts at zero and counts only children that came without an order.
     */
    public int nextOrder;

    public PreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPreference(Preference preference) {
        // Example: adding A (no order), B (order 5), C (no order) gives A=0, B=5, C=1, so after
        // sorting C comes before B.
        if (preference.order == Integer.MAX_VALUE) {
            preference.order = nextOrder++;
        }
        // Duplicates aren't checked; a row added twice appears twice.
        preferences.add(preference);
        // A group not yet attached attaches its children later, in onAttached.
        if (controller != null) {
            preference.onAttached(controller);
        }
        notifyHierarchyChanged();
    }

    public int getPreferenceCount() {
        return preferences.size();
    }

    public Preference getPreference(int index) {
        return preferences.get(index);
    }

    public void sortPreferences() {
        Collections.sort(preferences);
    }

    /** Whether the group's rows show in its parent's list (a category) rather than on their own screen. */
    public boolean isInline() {
        return true;
    }

    /** The row with the key, searched through the nested groups; null if none. */
    public Preference findPreference(CharSequence key) {
        // The group itself matches first; a null key matches a row whose key is null.
        if (TextUtils.equals(this.key, key)) {
            return this;
        }
        // Depth-first: a direct child is checked before its own children, and the first match in
        // list order wins.
        for (Preference preference : preferences) {
            if (TextUtils.equals(preference.key, key)) {
                return preference;
            }
            if (preference instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) preference).findPreference(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onAttached(PreferenceController controller) {
        // The group is attached first and gets the lower id, then each child in list order.
        super.onAttached(controller);
        for (Preference preference : preferences) {
            preference.onAttached(controller);
        }
    }

    @Override
    public void saveHierarchyState(Bundle container) {
        // Children write into the same flat bundle as the group, so keys must be unique across the
        // whole tree.
        super.saveHierarchyState(container);
        for (Preference preference : preferences) {
            preference.saveHierarchyState(container);
        }
    }
}
