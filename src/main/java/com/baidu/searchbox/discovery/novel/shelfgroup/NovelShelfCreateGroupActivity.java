package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.app.Activity;

/** The page that creates a shelf group (extras "is_create_group", "from"). Its content is not in this build yet. */
public class NovelShelfCreateGroupActivity extends Activity {
}
