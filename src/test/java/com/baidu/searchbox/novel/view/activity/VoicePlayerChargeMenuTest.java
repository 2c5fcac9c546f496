package com.baidu.searchbox.novel.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;
import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;
import com.baidu.searchbox.reader.ReaderPluginApi;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.base.util.helper.SharedHelper;
import app.novel.core.module.host.bridge.api.voice.TtsBridge;
import app.novel.init.HostAppConfig;
import app.novel.init.IxveTroInitializer;
import app.novel.pay.preview.PayPreviewView;
import app.novel.tts.control.player.TtsPlayer;
import app.reader.menu.ResourceUtils;
import app.services.ServiceLocator;
import app.tts.control.VoiceMessageBuilder;
import host.novel.reader.book.DeviceState;
import novelserver.NovelServer;
import reader.info.BookInfo;
import sdk.core.novel.reader.state.AppState;

/**
 * The voice player reading the novel server's book 7001 reaches its paid chapter 3: the reader loads it through the
 * data service (a chapter to buy) and asks the player for its charge menu, whose pay-preview chapter the engine's
 * read-aloud bridge answers.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerChargeMenuTest {
    private ActivityController<NovelVoicePlayerActivity> controller;
    private NovelVoicePlayerActivity activity;
    private ActivityController<FBReader> reader;

    @Before
    public void openPlayerOnThePaidChapter() throws Exception {
        NovelServer.start();
        ServiceLocator.Holder.instance = new ServiceLocator();
        IxveTroInitializer.instance = null;
        Robolectric.buildActivity(NovelHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), NovelHomeActivity.class)
                .putExtra(HostAppConfig.EXTRA_APP_ID, "demoapp")).setup();
        // the engine reader opens book 7001 at its chapter 3 through the host; the data service answers it to buy
        ReaderPluginApi.getInstance().setReaderTheme("simple");
        BookInfo book = new BookInfo("7001", "星河旅人", null);
        book.chapterId = "70010003";
        book.chapterName = "第3章 灯塔";
        book.chapterIndex = 2;
        Application application = RuntimeEnvironment.getApplication();
        ResourceUtils.getReaderHost().handleIntent(application, new Intent(application, FBReader.class).putExtra("book_info", book), false);
        reader = Robolectric.buildActivity(FBReader.class, shadowOf(application).getNextStartedActivity()).setup();
        for (int i = 0; i < 500 && !reader.get().widget.f0(); i++) {
            idle();
            Thread.sleep(10);
        }
        SharedHelper.dispatch("READER_MSG_TYPE_START_VOICE", "{\"bookId\":\"7001\",\"name\":\"星河旅人\",\"chapterIndex\":2}");
        TtsBridge.openVoice();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(NovelVoicePlayerActivity.class, intent).setup();
        activity = controller.get();
        idle();

        VoiceMessageBuilder.getInstance().showChargeMenuMessage();
        idle();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        reader.pause().stop().destroy();
        DeviceState.getInstance(null).currentChapterIndex = 0;
        SharedHelper.dispatch("READER_MSG_TYPE_RELEASE_ALL", null);
        AppState.current = null;
        DeviceState.getInstance(null).host = null;
        TtsPlayer.getInstance().stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void thePaidChapterShowsTheSinglePanelAndBuyingComesBackUnpaid() {
        PaySingleView panel = find(activity.getWindow().getDecorView(), PaySingleView.class);
        assertNotNull(panel);
        // the server's buy info: the chapter's 30 beans (its chapter_count), no balance (pay_status 0): recharge and buy
        assertEquals("本章价格：30豆", panel.priceText.getText().toString());
        assertEquals("充值并购买本章", panel.buyButton.getText().toString());
        panel.buyButton.performClick();
        idle();
        assertTrue(PayPreviewView.getPopupWindow(panel.payDialog).isShowing());
        assertEquals(View.VISIBLE, PayPreviewView.getHalfBuyView(panel.payDialog).getVisibility());
    }

    @Test
    public void buyMoreShowsTheMultiChapterOfferAndItsSubmitComesBackUnpaid() {
        // the pay service sells the novel server's book 7001: its one paid chapter at 30 beans
        PaySingleView single = find(activity.getWindow().getDecorView(), PaySingleView.class);
        Button submit = (Button) single.buyButton;
        single.autoBuyMoreContainer.performClick();
        idle();
        PayMultiView multi = find(activity.getWindow().getDecorView(), PayMultiView.class);
        assertNotNull(multi);
        assertEquals("1", multi.textCell0.getText().toString());
        assertEquals("合计：30豆", multi.totalPriceText.getText().toString());
        assertEquals("充值并购买", submit.getText().toString());
        submit.performClick();
        idle();
        PayPreviewView recharge = PayMultiView.getBuyDialog(multi);
        assertTrue(PayPreviewView.getPopupWindow(recharge).isShowing());
        assertEquals(View.VISIBLE, PayPreviewView.getHalfBuyView(recharge).getVisibility());
    }
}
