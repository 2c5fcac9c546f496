package com.baidu.searchbox.novel.reader.tts.widget.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.reader.ReaderPluginApi;
import com.baidu.searchbox.story.ReaderLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.novel.data.pay.model.PayChapterInfo;
import app.novel.pay.preview.PayPreviewView;
import novel.core.base.feature.reader.data.StoryDataManager;
import reader.model.BookItem;
import shell.core.novel.util.BookShelfUtils;

@RunWith(RobolectricTestRunner.class)
public class PaySingleViewTest {
    private Activity activity;
    private PaySingleView view;
    private Button buyButton;

    @Before
    public void setUp() {
        ReaderPluginApi.getInstance().setReaderTheme("simple");
        activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        view = new PaySingleView(activity);
        buyButton = new Button(activity);
        root.addView(view);
        view.setBuyButton(buyButton, new LoadingView(activity, null));
    }

    private PayChapterInfo price(int payStatus) {
        PayChapterInfo info = new PayChapterInfo();
        info.buyType = "chapter";
        info.payStatus = payStatus;
        info.priceText = "Price: ";
        info.chapterCount = 1;
        info.chapterPrice = 30;
        return info;
    }

    private void setData(int payStatus) {
        BookItem item = new BookItem("novel://2002/c3", "Chapter 3", "", "{\"gid\":2002,\"cid\":\"c3\"}");
        view.setData(activity.findViewById(android.R.id.content), item, price(payStatus), 2002L);
    }

    @Test
    public void buyingTheChapterComesBackUnpaidAndOpensTheRechargePanel() {
        setData(1);
        assertEquals("Price: 1豆", view.priceText.getText().toString());
        assertEquals("购买本章", buyButton.getText().toString());
        buyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PayPreviewView panel = view.payDialog;
        assertTrue(PayPreviewView.getPopupWindow(panel).isShowing());
        assertEquals(View.VISIBLE, PayPreviewView.getHalfBuyView(panel).getVisibility());
        assertEquals(View.GONE, view.loadingView.getVisibility());
    }

    @Test
    public void signedOutListenerIsSentToLogin() {
        setData(0);
        view.updateLoginState(true);
        assertEquals(View.GONE, view.priceContainer.getVisibility());
        buyButton.performClick();
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ReaderLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("novel_pay", intent.getStringExtra("LOGIN_SOURCE"));
    }

    @Test
    public void storedAutoBuyChoiceCountsOnlyForShelfBooks() {
        StoryDataManager.getInstance().saveAutoBuy(2002L, "0");
        setData(0);
        assertTrue(view.autoBuy);
        BookShelfUtils.addToBookShelf(activity, "2002");
        setData(0);
        assertFalse(view.autoBuy);
        view.autoBuyContainer.performClick();
        assertTrue(view.autoBuy);
    }
}
