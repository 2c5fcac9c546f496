/*
 * Maps the player's start, complete and error events onto the video view's state. All three events
 * call setRemainTimeViewState(true); only completion also sets clickable, and only an error shows
 * the error view.
 */
package sdk.novel.core.module.ad.video.widget.listener;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

/**
 * The reward screen's player events: once the video starts the screen may be left (asking first);
 * a finished video earns the reward; a failed one shows the error view and lets the user leave.
 */
public class VideoPlayerListener implements NovelBaseVideoPlayer.PlayerListener {
    public final NovelAdJiliVideoView videoView;

    public VideoPlayerListener(NovelAdJiliVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onStart() {
        videoView.setRemainTimeViewState(true);
    }

    @Override
    public void onComplete() {
        // clickable is set only here, so through this listener a video that errors out never makes
        // the view clickable.
        videoView.clickable = true;
        videoView.setRemainTimeViewState(true);
    }

    @Override
    public void onError(int what) {
        videoView.setRemainTimeViewState(true);
        videoView.showErrorView();
    }
}
