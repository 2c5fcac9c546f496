package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.app.Activity;

/** The page that picks a shelf group for the selected books. Its content is not in this build yet. */
public class NovelShelfGroupSelectActivity extends Activity {
}
