package com.baidu.searchbox.discovery.novel.shelf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixvetro.client.core.feature.shelf.ShelfBookRecord;
import ixvetro.client.core.feature.shelf.menu.ShelfDataCenter;
import novelreader.engine.app.ui.shelf.adapter.ShelfAdapter;

/** The shelf's edit page: the shelf's books, the one the user pressed ("default_select_gid") marked selected. */
public class NovelShelfEditActivity extends Activity {
    public long selectedGid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedGid = getIntent().getLongExtra("default_select_gid", -1);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ShelfAdapter adapter = ShelfDataCenter.getInstance().editAdapter;
        if (adapter != null && adapter.getBooks() != null) {
            for (ShelfBookRecord book : adapter.getBooks()) {
                TextView row = new TextView(this);
                row.setText(book.bookName);
                row.setSelected(book.gid == selectedGid);
                list.addView(row);
            }
        }
        setContentView(list);
    }
}
