/*
 * Animator callback for the voice player's hide animation: when the animation ends, the activity's
 * close() is called.
 */
package sdk.core.novel.reader.activity.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

/**
 * Closes the voice player once it has slid out.
 */
public class HidePlayerAnimatorListener extends AnimatorListenerAdapter {

    public final NovelVoicePlayerActivity activity;

    public HidePlayerAnimatorListener(NovelVoicePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so a cancelled slide still closes the
        // player.
        activity.close();
    }
}
