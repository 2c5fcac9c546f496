/*
 * Drives the shelf edit screen's entry animation from one animator fraction. The book list slides
 * up from offset, the title bar comes down from above, and the bottom bar rises from below; all
 * reach translation 0 at fraction 1. Each ShelfEditItem child also gets the fraction for its own
 * progress.
 */
package app.novel.freetime;

import android.animation.ValueAnimator;
import android.view.View;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

import sdk.core.novel.common.widget.shelf.edit.ShelfEditItem;

public class ShelfEditAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int offset;
    public final NovelShelfEditActivity activity;
    public ShelfEditAnimListener(NovelShelfEditActivity activity, int offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Fraction goes from 0 to 1 over the animation.
        float animVal = animation.getAnimatedFraction();
        if (NovelShelfEditActivity.getBookList(activity) != null) {
            NovelShelfEditActivity.getBookList(activity).setTranslationY(
                    (1 - animVal) * offset);
            for (int i = 0; i < NovelShelfEditActivity.getBookList(activity).getChildCount(); ++i) {
                View view = NovelShelfEditActivity.getBookList(activity).getChildAt(i);
                // Children that are not ShelfEditItem only move with the list.
                if (view instanceof ShelfEditItem) {
                    ((ShelfEditItem) view).onAnimProgress(animVal);
                }
            }
        }
        if (NovelShelfEditActivity.getTitleBar(activity) != null) {
            NovelShelfEditActivity.getTitleBar(activity).setTranslationY(
                    0- (1 - animVal) * NovelShelfEditActivity.getTitleBarHeight(activity));
        }
        if (NovelShelfEditActivity.getBottomBar(activity) != null) {
            NovelShelfEditActivity.getBottomBar(activity).setTranslationY(
                    (1 - animVal) * NovelShelfEditActivity.getBottomBarHeight(activity));
        }
    }
}
