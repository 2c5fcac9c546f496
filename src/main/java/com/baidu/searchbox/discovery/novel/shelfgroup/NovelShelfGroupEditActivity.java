package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.app.Activity;

/** The page that edits a shelf group (extras "from": 0 create, 1 edit; "group_id", "group_name"). Its content is not in this build yet. */
public class NovelShelfGroupEditActivity extends Activity {
}
