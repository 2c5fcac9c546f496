package com.baidu.searchbox.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.reader.view.BMenuView;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.novel.init.IxveTroInitializer;
import app.reader.menu.ResourceUtils;
import app.services.ServiceLocator;
import engine.novel.core.model.page.font.FontSizeManager;
import ext.reader.sdk.support.setting.SettingMenuView;
import host.novel.reader.book.DeviceState;
import reader.info.BookInfo;
import reader.model.ReaderHost;
import sdk.core.novel.reader.state.AppState;

@RunWith(RobolectricTestRunner.class)
public class ReaderMenuTest {
    @Before
    public void freshApp() {
        IxveTroInitializer.instance = null;
        ServiceLocator.Holder.instance = new ServiceLocator();
        DeviceState.getInstance(null).host = null;
    }

    @After
    public void closeHost() {
        DeviceState.getInstance(null).host = null;
        AppState.current = null;
        IxveTroInitializer.instance = null;
        ServiceLocator.Holder.instance = new ServiceLocator();
    }

    /** The novel home installs the host; the host opens the engine reader named in the intent with the book. */
    private static FBReader openEngineReader() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(NovelHomeActivity.class, new Intent(app, NovelHomeActivity.class).putExtra("appId", "demoapp")).setup();
        ResourceUtils.getReaderHost().handleIntent(app, new Intent(app, FBReader.class).putExtra("book_info", new BookInfo("7001", "星河旅人", null)), false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FBReader.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FBReader.class, started).setup().get();
    }

    private static void tap(ViewGroup menu, String word) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof TextView && word.equals(((TextView) child).getText().toString())) {
                child.performClick();
                return;
            }
            if (child instanceof ViewGroup) {
                tap((ViewGroup) child, word);
            }
        }
    }

    @Test
    public void aTapBringsUpTheMainMenuWhoseDayNightButtonSwitchesTheReaderAndTheHost() {
        FBReader reader = openEngineReader();
        ReaderHost host = ResourceUtils.getReaderHost();
        assertFalse(host.isNightMode());
        reader.onMenuTap();
        BMenuView main = reader.menuViewController.mainMenu;
        assertTrue(main.isShowing());

        tap(main, "日间/夜间");
        assertFalse(reader.readerContext.isDayMode());
        assertTrue(host.isNightMode());
        tap(main, "日间/夜间");
        assertTrue(reader.readerContext.isDayMode());
        assertFalse(host.isNightMode());
    }

    @Test
    public void theSettingsButtonSwapsTheMenusAndTheFontButtonsStepTheSavedSizeUpToItsLargest() {
        FBReader reader = openEngineReader();
        reader.onMenuTap();
        BMenuView main = reader.menuViewController.mainMenu;
        tap(main, "设置");
        SettingMenuView settings = (SettingMenuView) reader.menuViewController.brightnessMenu;
        assertTrue(main.isHidden());
        assertTrue(settings.isShowing());
        assertSame(settings, reader.menuViewController.currentMenu);

        int before = FontSizeManager.getInstance().fontSizeOption.getValue();
        tap(settings, "A+");
        assertEquals(before + 1, FontSizeManager.getInstance().fontSizeOption.getValue());
        assertEquals("字号 " + (before + 2), settings.fontLevelView.getText().toString());
        for (int i = 0; i < 12; i++) {
            tap(settings, "A+");
        }
        assertEquals(9, FontSizeManager.getInstance().fontSizeOption.getValue());
        assertEquals("字号 10", settings.fontLevelView.getText().toString());
    }
}
