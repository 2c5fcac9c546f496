/*
 * Tests PayPreviewManager on a plain activity. page builds a BookItem for chapter c7 of book 7001
 * with a given status and buy_info, passes it to updateData and attaches the manager's view; the
 * tests then click through the preview, login, recharge and multi-chapter panels. Clicks and data
 * updates post work to the main looper, so click and page idle it before anything is asserted.
 * buyInfo fills in the pay fields the preview reads: buy type, pay status, price label, and one
 * chapter at 30 beans.
 */
package com.baidu.searchbox.discovery.novel.view.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.novel.pay.preview.PayPreviewView;
import engine.reader.api.book.BookStatus;
import reader.model.BookItem;

@RunWith(RobolectricTestRunner.class)
public class PayPreviewManagerTest {
    private Activity activity;
    private PayPreviewManager manager;

    @Before
    public void setUp() {
        // The pay service sells the novel server's book 7001: its one paid chapter at 30 beans.
        activity = Robolectric.setupActivity(Activity.class);
        manager = new PayPreviewManager(activity);
    }

    private BookItem page(BookStatus status, JSONObject buyInfo) throws Exception {
        // buy_info is stored in extra as a JSON string, not as a nested object, and is left out
        // when null, as in the login test.
        JSONObject extra = new JSONObject().put("gid", 7001).put("cid", "c7");
        if (buyInfo != null) {
            extra.put("buy_info", buyInfo.toString());
        }
        BookItem item = new BookItem("novel://7001/c7", "Chapter 7", "The paid chapter begins here.", extra.toString());
        item.status = status;
        // updateData must accept the item; otherwise the view attached below would show nothing
        // for this chapter.
        assertTrue(manager.updateData(item));
        // The view is attached so that later visibility and popup checks run on a live view tree,
        // and idling then runs the work posted during setup.
        activity.setContentView(manager.getView());
        shadowOf(Looper.getMainLooper()).idle();
        return item;
    }

    private static JSONObject buyInfo(int payStatus, String buyType) throws Exception {
        return new JSONObject().put("buy_type", buyType).put("pay_status", payStatus).put("price_text", "Price: ")
                .put("chapter_count", 1).put("chapter_price", 30);
    }

    /**
     * Views are looked up in the manager's inflated view, not in the activity, so these lookups
     * work even before the view is attached.
     */
    private View find(int id) {
        return manager.inflatedView.findViewById(id);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void paidChapterShowsItsPreviewAndPayPanel() throws Exception {
        page(BookStatus.STATUS_NOT_PAID, buyInfo(0, "chapter"));
        assertEquals("Chapter 7", manager.titleText.getText().toString());
        assertEquals(View.VISIBLE, find(R.id.relative_novel_pay_preview_root).getVisibility());
        assertEquals(View.GONE, find(R.id.relative_novel_pay_login_root).getVisibility());
        assertEquals("Price: 1豆", ((TextView) find(R.id.tv_pay_preview_sigle_price_tip)).getText().toString());
        assertEquals(activity.getString(R.string.novel_pay_preview_total_pay_rechage_siglechapter),
                manager.submitButton.getText().toString());
        // Auto-buy belongs to per-chapter buying and is switched by its row.
        assertEquals(View.VISIBLE, manager.autoBuyContainer.getVisibility());
        assertTrue(manager.autoBuyEnabled);
        // The whole autoBuyContainer row acts as the toggle: one click turns autoBuyEnabled from
        // true to false.
        click(manager.autoBuyContainer);
        assertFalse(manager.autoBuyEnabled);

        // Leaving the page keeps the choice for the book; its next preview starts from it.
        activity.setContentView(new View(activity));
        // A new manager still reads false, so the choice is stored outside the manager instance.
        manager = new PayPreviewManager(activity);
        page(BookStatus.STATUS_NOT_PAID, buyInfo(0, "chapter"));
        assertFalse(manager.autoBuyEnabled);
    }

    @Test
    public void signedOutReaderIsSentToLogin() throws Exception {
        page(BookStatus.STATUS_NOT_LOGIN, null);
        assertEquals(View.VISIBLE, find(R.id.relative_novel_pay_login_root).getVisibility());
        assertEquals(View.GONE, find(R.id.relative_novel_pay_preview_root).getVisibility());
        click(find(R.id.btn_novel_pay_login));
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ReaderLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("novel_pay", intent.getStringExtra("LOGIN_SOURCE"));
    }

    @Test
    public void payingComesBackUnpaidAndOpensTheRechargePanel() throws Exception {
        // The only difference from the other tests' buy_info is pay_status 1.
        page(BookStatus.STATUS_NOT_PAID, buyInfo(1, "chapter"));
        click(manager.submitButton);
        PayPreviewView panel = manager.payPreviewView;
        assertNotNull(panel);
        assertTrue(PayPreviewView.getPopupWindow(panel).isShowing());
        assertEquals(View.VISIBLE, PayPreviewView.getHalfBuyView(panel).getVisibility());
        // The recharge tiers are listed; the first whose beans cover the chapter is chosen.
        assertEquals(View.VISIBLE, PayPreviewView.getHalfBuyCell5Row(panel).getVisibility());
        assertEquals("recharge_6", PayPreviewView.getSelectedHalfBuyItem(panel).optionId);
        // The submit button accepts clicks again while the panel is up.
        assertTrue(manager.submitButton.isClickable());

        // Recharging goes to the billing stand-in, which answers unpaid.
        click(PayPreviewView.getHalfBuySubmitButton(panel));
        assertEquals(activity.getString(R.string.novel_pay_preview_buy_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void multiChapterBuyListsTheOfferAndPricesACustomCount() throws Exception {
        page(BookStatus.STATUS_NOT_PAID, buyInfo(0, "chapter"));
        // Buy-more opens the multi-buy panel; once its offer has loaded, the loading view is gone
        // and the offer holds one item, labelled 1.
        click(find(R.id.tv_pay_preview_buy_more));
        PayPreviewView panel = manager.payPreviewView;
        assertEquals(View.GONE, manager.loadingView.getVisibility());
        assertEquals(1, PayPreviewView.getMultiBuyModel(panel).items.size());
        assertEquals("1", ((TextView) panel.mMultiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_0_text)).getText().toString());

        // A custom count is kept within the offer and priced by the pay service: 1 chapter of 30 beans.
        click(PayPreviewView.getCell1Row(panel));
        TextView custom = panel.mMultiBuyView.findViewById(R.id.ev_buy_muti_chapters_cell_1_self_center);
        // 20 is more than the single chapter offered, so after idling the field reads 1 and the
        // price is 1 × 30 = 30 beans.
        custom.setText("20");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", custom.getText().toString());
        assertEquals(30, PayPreviewView.getHalfBuyModel(panel).price);
        assertTrue(PayPreviewView.getSubmitButton(panel).isEnabled());

        // Buying the picked chapters needs a recharge: the half-buy panel comes over the multi-buy one.
        click(PayPreviewView.getSubmitButton(panel));
        // The shared PayActionManager keeps the chapter count sent with the purchase.
        assertEquals(1, novel.core.base.feature.reader.pay.preview.PayActionManager.getInstance().chapterCount);
        assertTrue(PayPreviewView.isCouponShowing(panel));
        assertEquals(View.VISIBLE, PayPreviewView.getHalfBuyView(panel).getVisibility());
    }

    @Test
    public void bonusPeriodCountsDown() throws Exception {
        // The sale ends 3725 s from now, which is 1 h 2 min 5 s, so the countdown text starts with
        // an hour count of 1.
        long end = System.currentTimeMillis() / 1000 + 3725;
        JSONObject info = buyInfo(0, "chapter").put("bonus_info",
                new JSONObject().put("title", "Sale").put("endTime", end).toString());
        page(BookStatus.STATUS_NOT_PAID, info);
        // bonus_info puts the preview into state 1, and its title replaces the buy-more text.
        assertEquals(1, PayPreviewManager.getPreviewState(manager));
        assertEquals("Sale", manager.buyMoreText.getText().toString());
        String text = manager.buyOperateTipText.getText().toString();
        assertTrue(text, text.startsWith("1小时"));
        assertFalse(manager.isBonusExpired());
    }

    @Test
    public void offlineMultiChapterBuyShowsTheNetworkError() throws Exception {
        page(BookStatus.STATUS_NOT_PAID, buyInfo(0, "chapter"));
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The network is removed only after page(), so the preview itself loads and only the
        // buy-more request finds the device offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(find(R.id.tv_pay_preview_buy_more));
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, manager.loadingView.getVisibility());
    }

    @Test
    public void discountBannerVideoAndHomeLeaveThePreview() throws Exception {
        JSONObject discount = new JSONObject().put("title", "Discounts")
                .put("lines", new org.json.JSONArray().put(new org.json.JSONArray().put("Member").put("-10")));
        JSONObject banner = new JSONObject().put("type", "monthly").put("tip_text", "Monthly pass")
                .put("jump_url", "https://reader.example/monthly");
        // bottom_banner is nested as a string, the same way buy_info is.
        page(BookStatus.STATUS_NOT_PAID, buyInfo(0, "chapter").put("discount", discount)
                .put("bottom_banner", banner.toString()));

        // The coupon detail tip opens a popup window, which is found through the application
        // shadow's latest popup.
        click(find(R.id.tv_pay_preview_coupon_detail_tip));
        View discountView = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.discount_info_view);
        assertEquals(View.VISIBLE, discountView.getVisibility());
        assertEquals("Discounts", ((TextView) discountView.findViewById(R.id.discount_title)).getText().toString());
        assertEquals("-10", ((TextView) discountView.findViewById(R.id.discount_line0_bean)).getText().toString());

        View bannerView = find(R.id.ll_pay_preview_bottom_banner_contrainer);
        assertEquals(View.VISIBLE, bannerView.getVisibility());
        click(bannerView);
        Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("https://reader.example/monthly", open.getDataString());

        // playAdVideo starts the ad video activity with the book id as a string and the chapter
        // price of 30 taken from buy_info.
        manager.playAdVideo();
        Intent video = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity.class.getName(),
                video.getComponent().getClassName());
        assertEquals("7001", video.getStringExtra("bookid"));
        assertEquals(30, video.getIntExtra("chapter_price", 0));

        PayPreviewManager.launchNovelHome(manager);
        Intent home = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(com.baidu.searchbox.discovery.novel.NovelHomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void unpaidMultiChapterPurchaseFails() throws Exception {
        BookItem item = page(BookStatus.STATUS_NOT_PAID, buyInfo(0, "chapter"));
        // Set to unclickable by hand first, so the later assertion shows that the failed purchase
        // turned it back on.
        manager.submitButton.setClickable(false);
        // Five chapters are requested with the discount; the pay service answers unpaid, which
        // leads to the failure toast.
        manager.selectChaptersWithDiscount(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.novel_pay_preview_buy_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(manager.submitButton.isClickable());
        // After the failure, DeviceState holds preview state 0 under the item's url.
        assertEquals(Integer.valueOf(0), host.novel.reader.book.DeviceState.getInstance(activity).previewStates.get(item.url));
    }
}

