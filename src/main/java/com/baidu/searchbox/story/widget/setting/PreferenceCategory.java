/*
 * A group row drawn with the category layout, showing only its title and always reporting itself
 * disabled, so PreferenceScreen ignores taps on it.
 */
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.example.novelaarmerge.R;

/** A titled run of rows in its screen's list; the title row itself takes no taps. */
public class PreferenceCategory extends PreferenceGroup {
    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutRes = R.layout.novel_story_preference_category;
    }

    @Override
    public boolean isEnabled() {
        // False whatever android:enabled says.
        return false;
    }

    /**
     * Binds only the title: no summary, background, margin or enabled state is applied.
     */
    @Override
    public void onBindView(View view) {
        ((TextView) view.findViewById(android.R.id.title)).setText(getTitle());
    }
}
