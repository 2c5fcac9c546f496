package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.app.Activity;

/** The page of one shelf group (extras "group_id", "group_name", "from_group_edit", "list_current_position", "list_current_top"). Its content is not in this build yet. */
public class NovelShelfGroupActivity extends Activity {
}
