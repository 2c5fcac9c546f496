package com.baidu.searchbox.novel.reader.tts.widget.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.novel.data.pay.model.PayChapterInfo;
import app.novel.pay.preview.PayPreviewView;
import novel.core.base.feature.reader.pay.preview.PayActionManager;
import novel.pay.service.NovelPayService;
import reader.model.BookItem;

@RunWith(RobolectricTestRunner.class)
public class PayMultiViewTest {
    private PayMultiView view;
    private Button submit;

    @Before
    public void setUp() {
        // The pay service sells this book: 30 beans a chapter, 40 chapters left (offers: 10, 40).
        NovelPayService.books.put("4004", new int[]{30, 40});
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        view = new PayMultiView(activity);
        root.addView(view);
        submit = new Button(activity);
        view.bindSubmit(submit, new LoadingView(activity, null));
        BookItem page = new BookItem("novel://4004/c2", "Chapter 2", "", "{\"gid\":4004,\"cid\":\"c2\"}");
        view.setup(root, page, new PayChapterInfo(), 4004L);
        idle();
    }

    @After
    public void tearDown() {
        NovelPayService.books.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offerIsListedAndBuyingComesBackToTheRechargePanel() {
        assertEquals("10", view.textCell0.getText().toString());
        assertEquals("40", view.textCell1.getText().toString());
        assertEquals(View.VISIBLE, view.cellViewTwo.getVisibility());
        // The first option is chosen; with no balance it is charged and bought.
        assertEquals("合计：300豆", view.totalPriceText.getText().toString());
        assertEquals("充值并购买", submit.getText().toString());
        view.cellViewOne.performClick();
        assertEquals("合计：1200豆", view.totalPriceText.getText().toString());
        submit.performClick();
        idle();
        assertEquals(40, PayActionManager.getInstance().chapterCount);
        PayPreviewView panel = PayMultiView.getBuyDialog(view);
        assertTrue(PayPreviewView.getPopupWindow(panel).isShowing());
        assertEquals(View.VISIBLE, PayPreviewView.getHalfBuyView(panel).getVisibility());
    }

    @Test
    public void customCountIsPricedAndKeptWithinTheOffer() {
        view.cellViewTwo.performClick();
        assertFalse(submit.isEnabled());
        view.selfInputCell2.setText("7");
        idle();
        assertEquals("合计：210豆", view.totalPriceText.getText().toString());
        assertTrue(submit.isEnabled());
        view.selfInputCell2.setText("99");
        idle();
        assertEquals("40", view.selfInputCell2.getText().toString());
        assertEquals("合计：1200豆", view.totalPriceText.getText().toString());
        view.selfInputCell2.setText("");
        idle();
        assertFalse(submit.isEnabled());
        assertEquals("合计：--豆", view.totalPriceText.getText().toString());
    }
}
