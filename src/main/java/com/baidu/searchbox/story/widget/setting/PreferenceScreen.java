/*
 * Root group of a whole screen: bind gives a ListView a lazily created PreferenceAdapter over this
 * screen and routes its item clicks back to the tapped row.
 */
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import s.c.d.x.d2.a.PreferenceAdapter;

/** The root of a settings screen: its rows, flattened by its adapter into a list view; a tap on a row clicks it. */
public class PreferenceScreen extends PreferenceGroup implements AdapterView.OnItemClickListener {
    public PreferenceAdapter rootAdapter;

    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreferenceAdapter getRootAdapter() {
        // Created once and reused, so bind and onItemClick see the same adapter.
        if (rootAdapter == null) {
            rootAdapter = new PreferenceAdapter(this);
        }
        return rootAdapter;
    }

    public void bind(ListView listView) {
        listView.setOnItemClickListener(this);
        listView.setAdapter(getRootAdapter());
    }

    @Override
    public boolean isInline() {
        // False marks the screen as standing on its own, not inlined in a parent's list.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent instanceof ListView) {
            // List positions count header views and the adapter's don't; e.g. with one header,
            // list position 3 is adapter item 2.
            position -= ((ListView) parent).getHeaderViewsCount();
        }
        Preference preference = getRootAdapter().getItem(position);
        // Null items and disabled rows, categories included, are not clicked.
        if (preference != null && preference.isEnabled()) {
            preference.onClick();
        }
    }
}
