/*
 * Exercises the bottom-bar shelf tab item. It covers binding a tab's title, colour and icons, and
 * swapping icon alpha when checked. It also covers counting clicks from a tap and from a held
 * press, the slop-widened hit test, and the day and night styling of a custom tab on a theme
 * change. A check change is animated, so each one is followed by idling the main looper before the
 * alphas are read. The tab-info helper fills both the resource-based style and the custom day and
 * night colours and drawables, so one builder serves both styles.
 */
package com.baidu.searchbox.discovery.novel.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import app.story.loader.ThemeChangedEvent;
import sdk.client.base.bus.EventBus;
import sdk.core.app.module.tabs.bean.data.model.HomeTabInfo;

@RunWith(RobolectricTestRunner.class)
public class NovelShelfTabItemViewTest {
    private static HomeTabInfo shelfTab(boolean customStyle) {
        HomeTabInfo info = new HomeTabInfo();
        info.title = "书架";
        info.customStyle = customStyle;
        info.normalColorRes = R.color.GC4;
        info.selectedColorRes = R.color.NC1;
        info.normalIconRes = R.drawable.novel_home_tab_loading;
        info.selectedIconRes = R.drawable.novel_home_tab_loading;
        info.dayNormalColor = Color.GRAY;
        info.daySelectedColor = Color.BLUE;
        info.nightNormalColor = Color.DKGRAY;
        info.nightSelectedColor = Color.CYAN;
        info.dayNormalIcon = new ColorDrawable(Color.GRAY);
        info.daySelectedIcon = new ColorDrawable(Color.BLUE);
        info.nightNormalIcon = new ColorDrawable(Color.DKGRAY);
        info.nightSelectedIcon = new ColorDrawable(Color.CYAN);
        return info;
    }

    private static MotionEvent touch(int action) {
        // A single-pointer event at (1, 1) at time zero, with the action given.
        return MotionEvent.obtain(0, 0, action, 1, 1, 0);
    }

    @Test
    public void aBoundTabShowsItsTitleAndSwitchesIconsWhenChecked() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        NovelShelfTabItemView item = new NovelShelfTabItemView(activity);
        item.bind(shelfTab(false));
        assertEquals("书架", item.titleView.getText().toString());
        // A tab without custom style takes its title colour from the normal colour resource.
        assertEquals(activity.getColor(R.color.GC4), item.titleView.getCurrentTextColor());
        // Unchecked, the normal icon is fully opaque and the selected icon hidden.
        assertEquals(1f, item.normalIcon.get().getAlpha(), 0f);
        assertEquals(0f, item.selectedIcon.get().getAlpha(), 0f);

        item.setChecked(true);

        ShadowLooper.idleMainLooper();
        // setChecked also writes the selected flag into the bound tab info.
        assertTrue(item.getHomeTabInfo().selected);
        assertEquals(0f, item.normalIcon.get().getAlpha(), 0f);
        assertEquals(1f, item.selectedIcon.get().getAlpha(), 0f);

        item.setChecked(false);

        ShadowLooper.idleMainLooper();
        assertFalse(item.getHomeTabInfo().selected);
        assertEquals(1f, item.normalIcon.get().getAlpha(), 0f);
    }

    @Test
    public void aTapClicksOnceAndAHeldPressClicksOnlyThroughTheLongPress() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        NovelShelfTabItemView item = new NovelShelfTabItemView(activity);
        item.bind(shelfTab(false));
        int[] clicks = {0};
        item.setOnClickListener(v -> clicks[0]++);
        activity.setContentView(item);
        // Gives the view a 100 by 40 size, so that touches at (1, 1) fall inside it.
        item.layout(0, 0, 100, 40);

        item.onTouchEvent(touch(MotionEvent.ACTION_DOWN));
        item.onTouchEvent(touch(MotionEvent.ACTION_UP));
        // A quick down and up counts one click.
        assertEquals(1, clicks[0]);

        item.onTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // Advancing the looper by 1000 ms passes the long-press delay while the press is still
        // down.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(item.longPressTriggered);
        item.onTouchEvent(touch(MotionEvent.ACTION_UP));
        // The held press adds just one click, so the long press and the following up together
        // count once.
        assertEquals(2, clicks[0]);

        // With a slop of 8, the point (-8, height + 7) counts as inside, but (width + 8, 0) does
        // not.
        assertTrue(item.isTouchInside(-8, item.getHeight() + 7, 8));
        assertFalse(item.isTouchInside(item.getWidth() + 8, 0, 8));
    }

    @Test
    @Config(qualifiers = "night")
    public void aCustomTabTakesItsNightColoursAndSwitchesBackOnAThemeChange() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        NovelShelfTabItemView item = new NovelShelfTabItemView(activity);
        HomeTabInfo info = shelfTab(true);
        // A custom tab in night mode takes the night normal colour and drawable instead of the
        // resources.
        item.initView(info, true);
        assertEquals(Color.DKGRAY, item.titleView.getCurrentTextColor());
        assertSame(info.nightNormalIcon, item.normalIcon.get().getDrawable());

        FrameLayout bar = new FrameLayout(activity);
        activity.setContentView(bar);
        bar.addView(item);
        RuntimeEnvironment.setQualifiers("notnight");
        // After switching to day and posting the theme event, the attached view shows the day
        // colour and icon at once, without idling the looper.
        EventBus.getInstance().post(new ThemeChangedEvent());
        assertEquals(Color.GRAY, item.titleView.getCurrentTextColor());
        assertSame(info.dayNormalIcon, item.normalIcon.get().getDrawable());

        item.setChecked(true);

        ShadowLooper.idleMainLooper();
        // The loading icon is made visible by hand so the uncheck can be seen hiding it again.
        item.loadingIcon.get().setAlpha(1f);
        item.setChecked(false);
        ShadowLooper.idleMainLooper();
        assertEquals(0f, item.loadingIcon.get().getAlpha(), 0f);
        assertEquals(1f, item.normalIcon.get().getAlpha(), 0f);

        bar.removeView(item);
        // A theme event posted after the view is detached still leaves the animator set in place.
        EventBus.getInstance().post(new ThemeChangedEvent());
        assertNotNull(item.checkedAnimatorSet);
    }
}
