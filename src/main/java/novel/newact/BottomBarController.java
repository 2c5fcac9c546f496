/*
 * Holds the views and state of the reading-reward bar as a lazily created singleton. Callers set
 * the views and config, then call showState or setBottomText. Both methods record what they need
 * and post a task to a main-looper Handler, so view changes happen later on the main thread, in
 * posting order. The posted tasks and animation listeners reach back through the static accessors,
 * which read and write shared fields such as animating, ready and shownType.
 */
package novel.newact;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.sdk.base.context.AppContext;
import novel.core.reader.data.widget.ReaderWidgetConfig;

/**
 * The reader's reading-reward bottom bar: its text, tip and the day and week reward images. The
 * reader that shows the bar sets its views; NewActManager drives it through showState, and every
 * change of the views runs on the main thread.
 */
public class BottomBarController {
    public static BottomBarController _instance;

    /** The bar's views, set by the reader that shows it; each may be null. */
    public View root;
    /**
     * Each view field may be null, and the methods that touch them check before use.
     */
    public NovelContainerImageView dayImage;
    public NovelContainerImageView weekImage;
    public BonusTextView animView;
    public TextView bottomText;
    public TextView tipText;

    /** The type last asked for (0 default, 1 countdown, 2 unclaimed reward) and the one asked before it. */
    public int currentType;
    public int previousType;
    /** The type whose images are on the bar; -1 for none yet. */
    public int shownType = -1;
    /**
     * Written through setAnimating by the animation listeners and read back through isAnimating.
     */
    public boolean animating;
    public boolean ready;
    public String operationTag;
    public String defaultText;
    public ReaderWidgetConfig config;
    /**
     * Bound to the main looper, so a post from any thread runs its task on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static BottomBarController getInstance() {
        // Double-checked: the lock is taken only while no instance exists, and the inner check
        // stops two threads that both saw null from each creating one.
        if (_instance == null) {
            synchronized (BottomBarController.class) {
                if (_instance == null) {
                    _instance = new BottomBarController();
                }
            }
        }
        return _instance;
    }

    public BottomBarController() {
        // The default text is read once from the app context, when the controller is built.
        defaultText = AppContext.get().getString(R.string.novel_new_act_default_text);
    }

    public void setConfig(ReaderWidgetConfig config) {
        this.config = config;
    }

    /**
     * Shows a bar state; animate starts the reward images' animation of type 2. The type asked
     * before is kept, so a default request (0) does not replace a state still asked for.
     */
    public void showState(int type, boolean animate, String tip) {
        // Shifting before overwriting keeps exactly one step of history; after showState(2) then
        // showState(0), previousType is 2 and currentType is 0.
        previousType = currentType;
        currentType = type;
        // The type fields change at once on the caller's thread, but the views change only when
        // the posted task runs.
        handler.post(new BottomTypeTask(this, type, tip, animate));
    }

    public void setBottomText(String text) {
        handler.post(new BottomTextUpdater(this, text));
    }

    /** The day image bounces, then hides. */
    public void startBounce(View view) {
        // Scales from 100% to 120% about the view's centre. A repeat count of 1 with REVERSE plays
        // the bounce out and back, 600 ms in all.
        ScaleAnimation bounce = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        bounce.setDuration(300);
        bounce.setRepeatCount(1);
        bounce.setRepeatMode(Animation.REVERSE);
        bounce.setAnimationListener(new AlphaResetListener(this));
        view.startAnimation(bounce);
    }

    /** The week image flips in. */
    public void startFlip(View view) {
        // Turns about the vertical axis from edge-on (-90°) to flat. If the flip and the bounce
        // start together, the 600 ms delay equals the bounce's out-and-back time, so the flip
        // begins as the bounce ends.
        ObjectAnimator flip = ObjectAnimator.ofFloat(view, "rotationY", -90f, 0f);
        flip.setDuration(600);
        flip.setStartDelay(600);
        flip.addListener(new BottomAnimatorListener(this));
        flip.start();
    }

    /** Hides the reward text again and shows the bar's text. */
    public void hideBonusText() {
        // Does nothing unless both text views are set, because the swap listener works on the
        // pair.
        if (animView != null && bottomText != null) {
            // Made visible first so that its fade from alpha 0 to 1 can be seen.
            bottomText.setVisibility(View.VISIBLE);
            ObjectAnimator swap = ObjectAnimator.ofFloat(bottomText, "alpha", 0f, 1f);
            swap.setDuration(300);
            swap.addListener(new TextSwapListener(this, animView, bottomText));
            swap.start();
        }
    }

    /**
     * These static accessors let the posted tasks and listeners read and set fields through the
     * owner they were given.
     */
    public static View getRoot(BottomBarController owner) {
        return owner.root;
    }

    public static NovelContainerImageView getDayImage(BottomBarController owner) {
        return owner.dayImage;
    }

    public static NovelContainerImageView getWeekImage(BottomBarController owner) {
        return owner.weekImage;
    }

    public static BonusTextView getAnimView(BottomBarController owner) {
        return owner.animView;
    }

    public static TextView getBottomText(BottomBarController owner) {
        return owner.bottomText;
    }

    public static String getDefaultText(BottomBarController owner) {
        return owner.defaultText;
    }

    public static int getPreviousType(BottomBarController owner) {
        return owner.previousType;
    }

    public static int getShownType(BottomBarController owner) {
        return owner.shownType;
    }

    public static boolean isAnimating(BottomBarController owner) {
        return owner.animating;
    }

    public static void setAnimating(BottomBarController owner, boolean animating) {
        owner.animating = animating;
    }

    public static void setReady(BottomBarController owner, boolean ready) {
        owner.ready = ready;
    }

    /** An empty tip hides the tip view. */
    public static void updateTip(BottomBarController owner, String tip) {
        if (owner.tipText != null) {
            owner.tipText.setText(tip);
            // TextUtils.isEmpty treats null and "" alike, so either hides the tip.
            owner.tipText.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        }
    }

    /** Records the shown type and loads the config's reward icons, lit on the day image and grey on the week image. */
    public static void updateImages(BottomBarController owner, int type) {
        // shownType changes at once, while the icons load in a posted task. Without a config, only
        // the type is recorded.
        owner.shownType = type;
        if (owner.config != null) {
            owner.handler.post(new BottomImageUpdater(owner, owner.config.bonusIcon, owner.config.bonusIconGray));
        }
    }

    /** The id of the reading task the bar counts towards, "" for none. */
    public String taskName;
}
