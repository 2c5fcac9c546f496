/*
 * Reaches into the video view for its close dialog and its player, dismissing the dialog and
 * resuming the player.
 */
package sdk.novel.core.module.ad.video.widget.listener;

import android.app.Dialog;
import android.view.View;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import sdk.novel.core.framework.ad.player.RewardVideoPlayer;

/** The close dialog's "continue": the dialog goes and the video plays on. */
public class ContinueAdClickListener implements View.OnClickListener {
    public final NovelAdJiliVideoView videoView;

    public ContinueAdClickListener(NovelAdJiliVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View view) {
        // Either part may be absent, so each is checked and handled on its own; a missing dialog
        // still lets the video resume.
        Dialog dialog = NovelAdJiliVideoView.getCloseDialog(videoView);
        if (dialog != null) {
            dialog.dismiss();
        }
        RewardVideoPlayer player = NovelAdJiliVideoView.getPlayer(videoView);
        if (player != null) {
            // resume also restarts the player's progress ticking.
            player.resume();
        }
    }
}
