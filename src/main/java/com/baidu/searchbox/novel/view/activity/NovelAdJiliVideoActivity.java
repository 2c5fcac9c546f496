// Stand-in for the reward video page (an ad service): it shows a placeholder and grants no reward.
package com.baidu.searchbox.novel.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Opened from a paid chapter's preview with the book ("bookid"), chapter ("chapterID"), reward and
 * chapter price; it closes when tapped.
 */
public class NovelAdJiliVideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView placeholder = new TextView(this);
        placeholder.setText("Video");
        placeholder.setBackgroundColor(0xFF333333);
        placeholder.setTextColor(0xFFFFFFFF);
        placeholder.setOnClickListener(v -> finish());
        setContentView(placeholder);
    }
}
