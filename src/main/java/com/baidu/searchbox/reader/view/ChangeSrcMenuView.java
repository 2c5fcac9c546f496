/*
 * Change-source panel: a title, a state line and a list of ChangeSrcAdapter rows, stacked in a
 * column. Callers drive it with showLoading, showLoadFail or showSources, which switch between the
 * state line and the list. The state line also takes the reload click. show and dismiss add a
 * state-change callback on top of the base notifications.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

/**
 * The change-source menu: the chapter's title, its sources (ChangeSrcAdapter), and a loading,
 * empty or failed state, whose tap reloads.
 */
public class ChangeSrcMenuView extends BMenuView {
    /** Told when the menu comes up or goes. */
    public interface MenuStateChangeListener {
        void onMenuStateChanged(boolean shown);
    }

    public final TextView titleView;
    public final TextView stateView;
    public final ListView listView;
    public final ChangeSrcAdapter adapter;
    /**
     * May be null; show and dismiss check it before calling.
     */
    public MenuStateChangeListener stateListener;

    public ChangeSrcMenuView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        stateView = new TextView(context);
        listView = new ListView(context);
        adapter = new ChangeSrcAdapter(context);
        listView.setAdapter(adapter);
        column.addView(titleView);
        column.addView(stateView);
        column.addView(listView);
        addView(column);
    }

    /** The list's rows tell this listener which source was tapped. */
    @Override
    public void setMenuClickListener(OnMenuClickListener listener) {
        // Source taps come from the adapter's rows, so the inherited menuClickListener field is
        // not set.
        adapter.setListener(listener::onMenuClick);
    }

    public void setMenuStateChangeListener(MenuStateChangeListener listener) {
        stateListener = listener;
    }

    public void setReloadListener(View.OnClickListener listener) {
        // The reload tap sits on the state line, so it works the same in the loading, failed and
        // empty states; the line is hidden while sources are listed.
        stateView.setOnClickListener(listener);
    }

    public void setChapterTitle(String title) {
        titleView.setText(title);
    }

    public void showLoading() {
        showState(R.string.bdreader_src_loading);
    }

    public void showLoadFail() {
        showState(R.string.bdreader_src_load_fail);
    }

    /** Lists the sources; none shows the empty state. */
    public void showSources(ArrayList<ChangeSrcAdapter.ChangeSrcItem> items) {
        // The adapter is updated and notified even for an empty list, so rows from an earlier load
        // do not linger.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // An empty list shows the empty message instead of a blank list.
        if (items.isEmpty()) {
            showState(R.string.bdreader_src_empty);
        } else {
            stateView.setVisibility(GONE);
            listView.setVisibility(VISIBLE);
        }
    }

    /**
     * The state line and the list are never shown together: showing a message hides the list.
     */
    private void showState(int textId) {
        stateView.setText(textId);
        stateView.setVisibility(VISIBLE);
        listView.setVisibility(GONE);
    }

    @Override
    public void show() {
        // The base show runs first, so the state listener sees the panel already visible.
        super.show();
        if (stateListener != null) {
            stateListener.onMenuStateChanged(true);
        }
    }

    @Override
    public void dismiss() {
        // The base dismiss notifies its own listeners before this state callback runs.
        super.dismiss();
        if (stateListener != null) {
            stateListener.onMenuStateChanged(false);
        }
    }
}
