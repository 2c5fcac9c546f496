/*
 * A FrameLayout whose only behaviour is hiding itself through m(); l() is a static accessor that
 * returns the layer it is given.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The mask layer over the large vertical video ad; a posted {@link ad.novel.video.click.MaskLayerHideTask} hides it.
 * Nothing shows or posts it yet.
 */
public class NovelAdVvMaskLayerViewLarge extends FrameLayout {

    public NovelAdVvMaskLayerViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The mask layer the hide task acts on. */
    public static NovelAdVvMaskLayerViewLarge l(NovelAdVvMaskLayerViewLarge layer) {
        return layer;
    }

    /** Hides the mask layer. */
    public void m() {
        // Uses GONE rather than INVISIBLE, so the layer also stops taking up layout space.
        setVisibility(GONE);
    }
}
