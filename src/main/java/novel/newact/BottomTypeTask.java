/*
 * Applies a bottom bar state to the owning controller. It records the type and tip, and resets the
 * day and week images when the shown type differs and no animation runs. It then sets text
 * visibility by type: 0 shows the default text and 1 keeps the current text visible. Type 2, when
 * online, hides the text, starts the bounce and flip animations on the images and posts a hide
 * task five seconds later.
 */
package novel.newact;

import android.text.TextUtils;
import android.view.View;

import shared.builder.strings.helper.LogBuilder;
import novel.sdk.core.feature.common.NovelLogger;
import ixvetro.core.novel.util.NovelUtils;

public class BottomTypeTask implements Runnable {
    public final BottomBarController owner;
    /**
     * Values 0, 1 and 2 get their own handling below; any other value still records the type and
     * tip but changes no text visibility.
     */
    public final int bottomType;
    public final String tip;
    public final boolean online;

    public BottomTypeTask(BottomBarController owner, int i, String tip, boolean online) {
        this.owner = owner;
        this.bottomType = i;
        this.tip = tip;
        this.online = online;
    }

    public void run() {
        if (BottomBarController.getRoot(owner) != null) {
            // Once the controller's previous type is non-zero, a request for type 0 is ignored, so
            // the default state cannot replace an active one; for example, previous 2 and
            // requested 0 returns at once.
            if (BottomBarController.getPreviousType(owner) != 0 && bottomType == 0) {
                return;
            }
            NovelLogger.debug("NovelNewActUtils", LogBuilder.newBuilder("show, bottomType =  ").append(bottomType).toString());
            owner.currentType = bottomType;
            BottomBarController.updateTip(owner, tip);
            // Images are reset only when the type differs from the one already shown and no
            // animation runs, so a repeated call with the same type does not restart them
            // mid-animation.
            if (!(BottomBarController.getShownType(owner) == bottomType || BottomBarController.isAnimating(owner))) {
                if (TextUtils.equals("yunying", owner.operationTag)) {
                    NovelUtils.reportEventWithExtra("1022", "show", "readpage", "noad", "novel", "yunying", null);
                }
                if (BottomBarController.getDayImage(owner) != null) {
                    // Types 0 and 1 hide both images. Other types show them, with the day image
                    // opaque and the week image starting transparent.
                    BottomBarController.getDayImage(owner).setVisibility((bottomType == 0 || bottomType == 1) ? View.GONE : View.VISIBLE);
                    BottomBarController.getDayImage(owner).setAlpha(1.0f);
                }
                if (BottomBarController.getWeekImage(owner) != null) {
                    BottomBarController.getWeekImage(owner).setVisibility((bottomType == 0 || bottomType == 1) ? View.GONE : View.VISIBLE);
                    BottomBarController.getWeekImage(owner).setAlpha(0.0f);
                    BottomBarController.updateImages(owner, bottomType);
                }
            }
            switch (bottomType) {
                case 0:
                    owner.setBottomText(BottomBarController.getDefaultText(owner));
                    if (BottomBarController.getBottomText(owner) != null) {
                        BottomBarController.getBottomText(owner).setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                case 1:
                    if (BottomBarController.getBottomText(owner) != null) {
                        BottomBarController.getBottomText(owner).setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                case 2:
                    // Animation starts only when nothing is animating and the text view, animated
                    // view and both images all exist; the delayed hide task is posted on the
                    // animated view.
                    if (!BottomBarController.isAnimating(owner) && BottomBarController.getBottomText(owner) != null) {
                        if (!(BottomBarController.getAnimView(owner) == null || BottomBarController.getWeekImage(owner) == null || BottomBarController.getDayImage(owner) == null)) {
                            if (this.online) {
                                BottomBarController.getBottomText(owner).setVisibility(View.GONE);
                                BottomBarController.getAnimView(owner).postDelayed(new BottomHideTask(this), 5000);
                                owner.startBounce(BottomBarController.getDayImage(owner));
                                owner.startFlip(BottomBarController.getWeekImage(owner));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
