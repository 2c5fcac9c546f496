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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.novel.data.pay.model.PayChapterInfo;
import app.novel.pay.preview.PayPreviewView;
import novel.core.base.feature.reader.pay.preview.PayActionManager;
import reader.model.BookItem;

@RunWith(RobolectricTestRunner.class)
public class PayMultiViewTest {
    private PayMultiView view;
    private Button submit;

    @Before
    public void setUp() {
        // The pay service sells the novel server's book 7001: its one paid chapter at 30 beans.
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        view = new PayMultiView(activity);
        root.addView(view);
        submit = new Button(activity);
        view.bindSubmit(submit, new LoadingView(activity, null));
        BookItem page = new BookItem("novel://7001/70010003", "第3章 灯塔", "", "{\"gid\":7001,\"cid\":\"70010003\"}");
        view.setup(root, page, new PayChapterInfo(), 7001L);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offerIsListedAndBuyingComesBackToTheRechargePanel() {
        assertEquals("1", view.textCell0.getText().toString());
        assertEquals(View.VISIBLE, view.cellViewOne.getVisibility());
        // The first option is chosen; with no balance it is charged and bought.
        assertEquals("合计：30豆", view.totalPriceText.getText().toString());
        assertEquals("充值并购买", submit.getText().toString());
        submit.performClick();
        idle();
        assertEquals(1, PayActionManager.getInstance().chapterCount);
        PayPreviewView panel = PayMultiView.getBuyDialog(view);
        assertTrue(PayPreviewView.getPopupWindow(panel).isShowing());
        assertEquals(View.VISIBLE, PayPreviewView.getHalfBuyView(panel).getVisibility());
    }

    @Test
    public void customCountIsPricedAndKeptWithinTheOffer() {
        view.cellViewOne.performClick();
        assertFalse(submit.isEnabled());
        view.selfInputCell1.setText("99");
        idle();
        assertEquals("1", view.selfInputCell1.getText().toString());
        assertEquals("合计：30豆", view.totalPriceText.getText().toString());
        assertTrue(submit.isEnabled());
        view.selfInputCell1.setText("");
        idle();
        assertFalse(submit.isEnabled());
        assertEquals("合计：--豆", view.totalPriceText.getText().toString());
    }
}
