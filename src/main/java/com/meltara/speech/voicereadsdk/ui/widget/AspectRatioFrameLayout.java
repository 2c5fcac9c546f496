/*
 * Shrinks its measured box to a set width-to-height ratio, and keeps the normal measurement when
 * no positive ratio is set.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that keeps its content at the video's aspect ratio (width / height), inside the space it is given.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    private float aspectRatio;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        // Lays out again only when the ratio really changes.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A zero ratio (the default) or a zero side keeps the normal measurement.
        if (aspectRatio <= 0 || width == 0 || height == 0) {
            return;
        }
        // Cuts the width when the box is wider than the ratio, otherwise the height: for 1080x1920
        // with 16/9 (1.78), 0.56 is smaller, so the height becomes 607.
        if (width / (float) height > aspectRatio) {
            width = (int) (height * aspectRatio);
        } else {
            height = (int) (width / aspectRatio);
        }
        // Measures again with exact sizes so the children are laid out in the fitted box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
