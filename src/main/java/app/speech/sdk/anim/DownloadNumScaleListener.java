/*
 * Runs when the shrink animation ends and rewrites the page's download-count label from its
 * current count. For example, 12 shows as "x12 " with a trailing space.
 */
package app.speech.sdk.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.live.LiveVideoV2Page;

/**
 * When the download count has shrunk away, puts in the new count before it grows back.
 */
public class DownloadNumScaleListener extends AnimatorListenerAdapter {

    public final LiveVideoV2Page page;

    public DownloadNumScaleListener(LiveVideoV2Page page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.downloadNumViewV2.setText("x" + page.currentDownloadNum + " ");
    }
}
