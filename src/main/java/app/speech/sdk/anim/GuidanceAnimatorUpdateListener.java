/*
 * On every animation frame, reads the animated float and has the page scale the download button's
 * width between two dimension resources and its text size between two others.
 */
package app.speech.sdk.anim;

import android.animation.ValueAnimator;

import com.meltara.speech.live.LiveVideoV1Page;
import com.meltara.speech.voicereadsdk.R;

/**
 * Grows the download button while the download guidance shows (progress 1) and shrinks it back (progress 0).
 */
public class GuidanceAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final LiveVideoV1Page page;

    public GuidanceAnimatorUpdateListener(LiveVideoV1Page page) {
        this.page = page;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast throws ClassCastException unless the animator produces float values, as
        // ValueAnimator.ofFloat does.
        float progress = (float) animation.getAnimatedValue();
        LiveVideoV1Page.applyWidthScale(page, page.downloadButton, R.dimen.xlx_voice_dp_100, R.dimen.xlx_voice_dp_140, progress);
        LiveVideoV1Page.applyTextSizeScale(page, page.downloadButton, R.dimen.xlx_voice_sp_14, R.dimen.xlx_voice_sp_16, progress);
    }
}
