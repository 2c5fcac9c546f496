/*
 * Applies a chosen entry index to a single-choice preference. It always records the index, then
 * stores the matching entry value only if the change listener accepts it.
 */
package app.novel.settings.preference;

import com.baidu.searchbox.novel.common.widget.NovelSingleChoicePreference;

public class SingleChoicePreferenceHandler {
    public final NovelSingleChoicePreference preference;

    public SingleChoicePreferenceHandler(NovelSingleChoicePreference preference) {
        this.preference = preference;
    }

    public void selectItem(int which) {
        preference.setClickedIndex(which);
        // A negative index such as -1, or missing entry values, records only the click index and
        // leaves the stored value as it was.
        if (which >= 0 && preference.entryValues != null) {
            String value = preference.entryValues[which].toString();
            if (NovelSingleChoicePreference.callChangeListener(preference, value)) {
                preference.setValue(value);
            }
        }
    }

    public void release() {
    }
}
