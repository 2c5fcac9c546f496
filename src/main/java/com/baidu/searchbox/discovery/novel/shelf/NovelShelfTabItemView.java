/*
 * A home tab item view that shows a title and two stacked icons, a normal one and a selected one,
 * and shows its checked state by swapping their alpha values. Data comes in through bind and
 * initView, which inflate the layout, store the HomeTabInfo and create the icon holders. The
 * info's selected flag is state shared by touch handling, setChecked and the night-mode callback,
 * which all read or write it. A touch becomes either a tap or a one-second long press, and both
 * end in performClick or setChecked, which builds zero-duration AnimatorSets that playAnimation
 * runs one at a time. While the view is attached, a theme callback reapplies text colors and icon
 * drawables when day and night modes switch.
 */
package com.baidu.searchbox.discovery.novel.shelf;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.TabItemViewLayout;
import com.example.novelaarmerge.R;

import sdk.base.text.util.StringBuilders;
import ixvetro.core.novel.util.AppConfig;
import app.novel.freetime.LoadingIconHolder;
import app.novel.freetime.NormalIconHolder;
import app.novel.freetime.SelectedIconHolder;
import sdk.core.app.module.tabs.bean.data.model.HomeTabInfo;
import sdk.core.app.module.tabs.bean.data.model.IconRef;
import app.novel.ui.color.ColorUtil;
import sdk.core.app.theme.listener.ToggleCallback;
import sdk.core.app.theme.manager.ThemeInflater;
import novel.sdk.core.theme.mode.NightModeUtils;

/**
 * 首页Tab View
 */
public class NovelShelfTabItemView extends TabItemViewLayout {

    public static final boolean DEBUG = AppConfig.DEBUG;

    public Context context;

    /**
     * True from ACTION_DOWN until the finger leaves the slop area, the gesture is cancelled or
     * ACTION_UP is handled; the long-press runnable acts only while it is still true.
     */
    public boolean pressed;
    /**
     * Set when the long-press runnable fires, so that the following ACTION_UP does not click a
     * second time.
     */
    public boolean longPressTriggered;
    public LongPressRunnable longPressRunnable;

    public TextView titleView;
    public IconRef<ImageView> normalIcon;
    public IconRef<ImageView> selectedIcon;
    public IconRef<ImageView> loadingIcon;

    /**
     * The set most recently started by playAnimation; when another set starts, this one is
     * cancelled and its end state is forced.
     */
    public Animator currentAnimator;
    public AnimatorSet checkedAnimatorSet;
    public AnimatorSet uncheckedAnimatorSet;
    public AnimatorSet selectedAnimatorSet;
    public AnimatorSet loadingAnimatorSet;
    public TabCallback tabCallback;

    public HomeTabInfo homeTabInfo;

    /**
     * System touch slop in pixels, scaled for the screen density, used by isTouchInside to
     * tolerate small finger drift.
     */
    public int touchSlop;

    public NovelShelfTabItemView(Context context) {
        this(context, null, 0);
        this.context = context;
    }

    public NovelShelfTabItemView(Context context, AttributeSet attrs) {
        this(context, null, 0);
        this.context = context;
    }

    public NovelShelfTabItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    /**
     * Returns the configured raw color for the tab's current selected flag and mode, for example
     * nightSelectedColor when the tab is selected at night; callers treat 0 as "no custom color".
     */
    public final int pickTextColor(HomeTabInfo info, boolean night) {
        return info.selected
                ? (night ? info.nightSelectedColor : info.daySelectedColor)
                : (night ? info.nightNormalColor : info.dayNormalColor);
    }

    public final void applyTextColor(HomeTabInfo info, boolean night) {
        if (null != titleView && info != null) {
            // Custom colors are used only when customStyle is set and the picked color is
            // non-zero; otherwise the color resources resolved through ColorUtil apply.
            if (info.customStyle && pickTextColor(info, night) != 0) {
                titleView.setTextColor(pickTextColor(info, night));
            } else {
                titleView.setTextColor(info.selected
                        ? ColorUtil.getColor(info.selectedColorRes)
                        : ColorUtil.getColor(info.normalColorRes)
                );
            }
        }
    }

    /**
     * Uses only the resource colors and ignores customStyle; titleView and homeTabInfo must
     * already be set by initView.
     */
    public void updateTextColor(boolean isSelected) {
        titleView.setTextColor(
                isSelected ? ColorUtil.getColor(homeTabInfo.selectedColorRes) : ColorUtil.getColor(homeTabInfo.normalColorRes));
    }

    /**
     * 选中此Tab
     */
    public void select() {
        setChecked(true);
    }

    /**
     * 绑定数据
     */
    public void bind(HomeTabInfo homeTabInfo) {
        initView(homeTabInfo, false);
    }

    public HomeTabInfo getHomeTabInfo() {
        return homeTabInfo;
    }

    /**
     * 更新Tab文字颜色，可以在切换Tab时触发更新颜色的操作，以应对日夜间模式
     *
     * @param info 首页配置bean类
     */
    public void refreshTextColor(HomeTabInfo info) {
        if (info == null) return;
        applyTextColor(info, NightModeUtils.isNightMode());
    }

    public void verifyCallback() {
        if (tabCallback != null) {
            throw new NullPointerException();
        }
    }

    /**
     * The icon holders must already exist, so initView has to run first with non-null info;
     * customStyle picks the day or night drawables, otherwise the resource ids are resolved
     * through ColorUtil.
     */
    public void setIconDrawables(HomeTabInfo info) {
        if (info.customStyle) {
            if (NightModeUtils.isNightMode()) {
                normalIcon.get().setImageDrawable(info.nightNormalIcon);
                selectedIcon.get().setImageDrawable(info.nightSelectedIcon);
            } else {
                normalIcon.get().setImageDrawable(info.dayNormalIcon);
                selectedIcon.get().setImageDrawable(info.daySelectedIcon);
            }
        } else {
            int normalResId = info.normalIconRes;
            int checkedResId = info.selectedIconRes;

            normalIcon.get().setImageDrawable(ColorUtil.getDrawable(normalResId));
            selectedIcon.get().setImageDrawable(ColorUtil.getDrawable(checkedResId));
        }
    }

    /**
     * If info is null, it returns right after looking up the title, leaving homeTabInfo and the
     * icon holders unset, so later methods that dereference them need a non-null bind first.
     */
    public void initView(HomeTabInfo homeTabInfo, boolean isNewUI) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.novel_home_tab_item_layout_b, this, true);

        titleView = (TextView) findViewById(R.id.home_tab_item_textview);

        if (homeTabInfo == null) {
            return;
        } else {
            this.homeTabInfo = homeTabInfo;
        }

        if (null != titleView) {
            titleView.setText(homeTabInfo.title);
            applyTextColor(this.homeTabInfo, NightModeUtils.isNightMode());
        }

        normalIcon = new NormalIconHolder(this, homeTabInfo);
        selectedIcon = new SelectedIconHolder(this, homeTabInfo);
        // The loading icon exists only for the new UI; bind passes false, so a bound tab has no
        // loading icon and unchecking always takes the unchecked path.
        if (isNewUI) {
            loadingIcon = new LoadingIconHolder(this);
        }

        // Only the icon that matches the current state is forced to full alpha here; the other
        // icon keeps whatever alpha its holder gave it.
        IconRef<ImageView> selectedIcon = this.homeTabInfo.selected
                ? this.selectedIcon
                : this.normalIcon;
        selectedIcon.get().setAlpha(1.0f);
    }

    public void setTabOnClickListener(final TabClickListener listener) {
        super.setOnClickListener(null);
    }

    @Override
    public void setOnClickListener(final OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                longPressTriggered = false;
                // 长按事件
                if (longPressRunnable == null) {
                    longPressRunnable = new LongPressRunnable();
                }
                // The long press fires 1000 ms after the finger goes down, unless ACTION_UP
                // removes the runnable first.
                postDelayed(longPressRunnable, 1000);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving beyond the slop clears pressed, so neither ACTION_UP nor the pending
                // runnable acts; the runnable stays posted but checks pressed before doing
                // anything.
                if (!isTouchInside(event.getX(), event.getY(), touchSlop)
                        && pressed) {
                    pressed = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // ACTION_CANCEL and every other action not handled here clear pressed, which makes the
            // gesture count as neither a tap nor a long press.
            default:
                pressed = false;
                break;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    if (!longPressTriggered) {
                        if (longPressRunnable != null) {
                            removeCallbacks(longPressRunnable);
                        }

                        // Tapping a tab that is already selected runs setChecked(true) through its
                        // already-selected branch before the click listener is invoked.
                        if (homeTabInfo.selected) {
                            select();
                        }
                        performClick();
                    }
                    pressed = false;
                }
                break;
        }
        // Consuming every event keeps ACTION_MOVE and ACTION_UP coming to this view for the whole
        // gesture.
        return true;
    }

    /**
     * Coordinates are relative to the view. For example, with a width of 100 and a slop of 8, any
     * x from -8 up to, but not including, 108 counts as inside.
     */
    public boolean isTouchInside(float x, float y, float slop) {
        return x >= -slop
                && y >= -slop
                && x < ((getRight() - getLeft()) + slop)
                && y < ((getBottom() - getTop()) + slop);
    }

    /**
     * Posted on the view's message queue by ACTION_DOWN. If the finger is still pressed when it
     * runs, it marks the long press; an unselected tab then clicks, and a selected tab calls
     * setChecked(true).
     */
    public final class LongPressRunnable implements Runnable {

        @Override
        public void run() {
            if (pressed) {
                longPressTriggered = true;
                if (!homeTabInfo.selected) {
                    performClick();
                } else {
                    setChecked(true);
                }
            }
        }
    }

    /**
     * Checking an unselected tab flips the flag and plays a freshly built checked set. Checking an
     * already-selected tab only plays the selected set, and only when the selected icon is fully
     * opaque. Unchecking flips the flag back and fades the visible loading icon or the selected
     * icon out in favour of the normal icon.
     */
    public final void setChecked(boolean checked) {
        if (checked) {
            if (!homeTabInfo.selected) {
                homeTabInfo.selected = checked;
                // Timing is measured only when DEBUG is on.
                boolean debug = DEBUG;
                long start = 0;
                if (debug) {
                    start = System.currentTimeMillis();
                }

                // The old set is cancelled and rebuilt each time, so the animators always target
                // the current icon views.
                if (checkedAnimatorSet != null) {
                    checkedAnimatorSet.cancel();
                    checkedAnimatorSet = null;
                }
                buildCheckedAnimator();

                if (debug) {
                    StringBuilders.builderOf("------------------>setChecked: end, cost ")
                            .append(System.currentTimeMillis() - start).toString();
                }
                playAnimation(checkedAnimatorSet);
            } else if (selectedIcon != null && selectedIcon.get().getAlpha() == 1) {
                if (selectedAnimatorSet == null) {
                    // prepareSelectedAnimator builds nothing, so selectedAnimatorSet stays null,
                    // and playAnimation then only cancels and finalises the running set.
                    prepareSelectedAnimator();
                }
                playAnimation(selectedAnimatorSet);
            }
        } else {
            if (homeTabInfo.selected) {
                homeTabInfo.selected = checked;
                AnimatorSet set;
                // The loading path is taken only when the loading icon exists and is fully opaque.
                if (loadingIcon != null && loadingIcon.get().getAlpha() == 1) {
                    if (loadingAnimatorSet != null) {
                        loadingAnimatorSet.cancel();
                        loadingAnimatorSet = null;
                    }
                    buildLoadingAnimator();
                    set = loadingAnimatorSet;
                } else {
                    if (uncheckedAnimatorSet != null) {
                        uncheckedAnimatorSet.cancel();
                        uncheckedAnimatorSet = null;
                    }
                    buildUncheckedAnimator();
                    set = uncheckedAnimatorSet;
                }
                playAnimation(set);
            }
        }

    }

    public void prepareSelectedAnimator() {}

    /**
     * With zero durations the swap is instant: the normal icon's alpha goes from 1 to 0 and the
     * selected icon's from 0 to 1 together.
     */
    public void buildCheckedAnimator() {
        ObjectAnimator normalAnimator = ObjectAnimator.ofFloat(normalIcon.get(), "alpha", 1, 0);
        normalAnimator.setDuration(0);
        ObjectAnimator checkedAnimator = ObjectAnimator.ofFloat(selectedIcon.get(), "alpha", 0, 1);
        checkedAnimator.setDuration(0);
        checkedAnimatorSet = new AnimatorSet();
        checkedAnimatorSet.playTogether(normalAnimator, checkedAnimator);
    }

    public void buildUncheckedAnimator() {
        ObjectAnimator normalAnimator = ObjectAnimator.ofFloat(normalIcon.get(), "alpha", 0, 1);
        normalAnimator.setDuration(0);
        ObjectAnimator checkedAnimator = ObjectAnimator.ofFloat(selectedIcon.get(), "alpha", 1, 0);
        checkedAnimator.setDuration(0);
        uncheckedAnimatorSet = new AnimatorSet();
        uncheckedAnimatorSet.playTogether(normalAnimator, checkedAnimator);
    }

    /**
     * With no loading icon it returns early, leaving loadingAnimatorSet null.
     */
    public void buildLoadingAnimator() {
        if (loadingIcon == null) {
            return;
        }
        ObjectAnimator normalAnimator = ObjectAnimator.ofFloat(normalIcon.get(), "alpha", 0, 1);
        normalAnimator.setDuration(0);
        ObjectAnimator loadingAnimator = ObjectAnimator.ofFloat(loadingIcon.get(), "alpha", 1, 0);
        loadingAnimator.setDuration(0);
        loadingAnimatorSet = new AnimatorSet();
        loadingAnimatorSet.playTogether(normalAnimator, loadingAnimator);
    }

    /**
     * Before starting the new animation, the running one is cancelled. If that was the checked
     * set, its final state is forced: the normal icon is hidden, the selected icon is shown at
     * scale 1 and the selected text color is applied. If it was the loading set, the loading icon
     * is hidden, the normal icon is shown, the selected icon is scaled to 0.9 and the normal text
     * color is applied.
     */
    public void playAnimation(Animator animator) {

        if (currentAnimator != null) {
            currentAnimator.cancel();
            if (currentAnimator == checkedAnimatorSet) {
                normalIcon.get().setAlpha(0.0f);
                selectedIcon.get().setAlpha(1.0f);
                selectedIcon.get().setScaleX(1.0f);
                selectedIcon.get().setScaleY(1.0f);
                if (null != titleView) {
                    titleView.setTextColor(
                            pickColorById(homeTabInfo, true));
                }
            } else if (currentAnimator == loadingAnimatorSet) {
                loadingIcon.get().setAlpha(0.0f);
                normalIcon.get().setAlpha(1.0f);
                selectedIcon.get().setScaleX(0.9f);
                selectedIcon.get().setScaleY(0.9f);
                if (null != titleView) {
                    titleView.setTextColor(
                            pickColorById(homeTabInfo, false));
                }
            }
        }

        if (animator != null) {
            // Cancelling first restarts a set that is already running from its beginning; a null
            // animator leaves only the clean-up above.
            animator.cancel();
            animator.start();
            currentAnimator = animator;
        }
    }

    /**
     * Applies the same custom-versus-resource rule as applyTextColor, but for an explicit checked
     * flag. The customStyle gate calls pickTextColor, which reads info.selected. So with selected
     * false, customStyle true and a non-zero dayNormalColor, checked true by day returns
     * daySelectedColor as stored. Null info gives 0.
     */
    private int pickColorById(HomeTabInfo info, boolean checked) {
        boolean night = NightModeUtils.isNightMode();
        if (info == null) {
            return 0;
        }

        int tmpColor = 0;

        if (checked) {
            if (info.customStyle && pickTextColor(info, night) != 0) {
                tmpColor = night
                        ? info.nightSelectedColor
                        : info.daySelectedColor;
            } else {
                tmpColor = ColorUtil.getColor(info.selectedColorRes);

            }
        } else {
            if (info.customStyle && pickTextColor(info, night) != 0) {
                tmpColor = night
                        ? info.nightNormalColor
                        : info.dayNormalColor;
            } else {
                tmpColor = ColorUtil.getColor(info.normalColorRes);
            }
        }

        return tmpColor;
    }

    public abstract class TabCallback {
    }

    /**
     * Has no effect until initView has found the title view.
     */
    public void setTabTitle(String title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    /**
     * Resolves the drawable through the context stored by the constructors.
     */
    public Drawable getDrawableById(int id) {
        return context.getResources().getDrawable(id);
    }

    public void setBadgeShow(boolean show) {}

    public static abstract class TabClickListener implements OnClickListener {}

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The callback is registered on each attach and removed on detach, so theme changes reach
        // the view only while it is attached.
        ThemeInflater.register(this, new ToggleCallback() {
            @Override
            public void onNightModeChanged(boolean toNight) {
                if (tabCallback != null) {
                    verifyCallback();
                }
                // Cached sets are dropped so that the next setChecked rebuilds them.
                checkedAnimatorSet = null;
                uncheckedAnimatorSet = null;
                loadingAnimatorSet = null;

                if (homeTabInfo != null) {
                    applyColorTo(NovelShelfTabItemView.this, homeTabInfo, toNight);

                    if (homeTabInfo.customStyle) {
                        if (toNight) {
                            if (selectedIcon != null) {
                                selectedIcon.get().setImageDrawable(homeTabInfo.nightSelectedIcon);
                            }
                            if (normalIcon != null) {
                                normalIcon.get().setImageDrawable(homeTabInfo.nightNormalIcon);
                            }
                        } else {
                            if (selectedIcon != null) {
                                selectedIcon.get().setImageDrawable(homeTabInfo.daySelectedIcon);
                            }
                            if (normalIcon != null) {
                                normalIcon.get().setImageDrawable(homeTabInfo.dayNormalIcon);
                            }
                        }
                    } else {
                        int normalResId = homeTabInfo.normalIconRes;
                        int checkedResId = homeTabInfo.selectedIconRes;

                        if (selectedIcon != null) {
                            selectedIcon.get().setImageDrawable(ColorUtil.getDrawable(checkedResId));
                        }
                        if (normalIcon != null) {
                            normalIcon.get().setImageDrawable(ColorUtil.getDrawable(normalResId));
                        }
                        // The loading drawable is reloaded only in the non-custom branch and only
                        // when a loading icon exists.
                        if (loadingIcon != null) {
                            loadingIcon.get().setImageDrawable(
                                    context.getResources().getDrawable(R.drawable.novel_home_tab_loading));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeInflater.unregister(this);
    }

    /**
     * Static helper that applies the text color for an explicitly given mode instead of querying
     * NightModeUtils.
     */
    public static void applyColorTo(NovelShelfTabItemView novelShelfTabItemView, HomeTabInfo homeTabInfo, boolean toNight) {
        novelShelfTabItemView.applyTextColor(homeTabInfo, toNight);
    }

    /**
     * Exposes the pressed flag kept by onTouchEvent.
     */
    public static boolean isPressedState(NovelShelfTabItemView novelShelfTabItemView) {
        return novelShelfTabItemView.pressed;
    }

    /**
     * Overwrites the long-press flag and returns the value that was passed in.
     */
    public static boolean setLongPressTriggered(NovelShelfTabItemView novelShelfTabItemView, boolean isLong) {
        novelShelfTabItemView.longPressTriggered = isLong;
        return isLong;
    }

}
