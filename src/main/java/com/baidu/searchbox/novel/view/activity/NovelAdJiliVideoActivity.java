/*
 * An Activity that hosts a NovelAdJiliVideoView and connects the activity lifecycle to it.
 * onCreate reads the callback string and the ad data from the launching Intent. It applies the
 * scene extra to the ad's type and hands the ad to the view. If no ad data came in, the error view
 * shows instead. Resume, pause, back and destroy are each forwarded to the matching view method.
 */
package com.baidu.searchbox.novel.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import platform.novel.ad.model.data.info.NovelAdDataInfo;

/**
 * The reward video page: it hosts the reward video screen for the ad it is given ("novel_ad_data_info"),
 * of the scene "source_invoke_encourage_video" (1000 pay, 2000 ad-free, 3000 sign-in, ...), with the
 * reward "callback". Back asks the screen to leave; without an ad it shows the screen's error view.
 * Opened from a paid chapter's preview with the book ("bookid"), chapter ("chapterID"), reward and
 * chapter price.
 */
public class NovelAdJiliVideoActivity extends Activity {
    public NovelAdJiliVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new NovelAdJiliVideoView(this);
        setContentView(videoView);
        Intent intent = getIntent();
        // The callback is set before the ad check, so it is present even on the error path.
        videoView.setCallback(intent.getStringExtra("callback"));
        NovelAdDataInfo adData = (NovelAdDataInfo) intent.getSerializableExtra("novel_ad_data_info");
        if (adData == null) {
            // The error path stops here, so the view never gets ad data.
            videoView.setRemainTimeViewState(true);
            videoView.showErrorView();
            return;
        }
        // The extra overrides the type only when it is present; otherwise the type carried in the
        // ad data is kept.
        adData.type = intent.getIntExtra("source_invoke_encourage_video", adData.type);
        videoView.setNovelAdDataInfo(adData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.onViewResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.onViewPause();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity does not finish on its own and the view decides
        // whether to leave.
        videoView.exit(false);
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity's own teardown.
        videoView.releasePlayer();
        super.onDestroy();
    }
}
