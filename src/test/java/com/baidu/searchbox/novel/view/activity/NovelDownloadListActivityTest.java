package com.baidu.searchbox.novel.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import ixvetro.core.novel.util.NovelUtils;
import ixvetro.framework.core.widget.download.list.status.CheckStatus;
import novel.pay.service.NovelPayService;
import novelserver.NovelServer;
import sdk.core.novel.module.download.data.bean.ChapterGroupItem;
import sdk.core.novel.module.download.data.bean.ChapterItem;
import sdk.core.novel.module.download.data.manager.DownloadListManager;

/** The chapter download list, opened with a book id as its caller opens it, on the novel server stand-in's books. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class NovelDownloadListActivityTest {
    private ActivityController<NovelDownloadListActivity> controller;
    private NovelDownloadListActivity activity;
    private String host;

    @Before
    public void startServer() throws Exception {
        host = System.getProperty("novel.host");
        NovelServer.start();
        NovelPayService.paidForTest = false;
        NovelUtils.lastDebounceTime = 0;
        DownloadListManager.sAllTasks.clear();
        DownloadListManager.sPendingTasks.clear();
        DownloadListManager.sDownloadingBook = null;
    }

    @After
    public void close() throws Exception {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        if (host == null) {
            System.clearProperty("novel.host");
        } else {
            System.setProperty("novel.host", host);
        }
    }

    private void open(String bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelDownloadListActivity.class)
                .putExtra(NovelDownloadListActivity.KEY_BOOK_ID, bookId);
        controller = Robolectric.buildActivity(NovelDownloadListActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Runs the main looper until the condition holds (the requests run on their own thread). */
    private static void settle(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** The tag (paid, free, downloaded) the list row of the chapter shows. */
    private String tagOf(int position) {
        View row = activity.mLayoutManager.findViewByPosition(position);
        return text(row.findViewById(com.example.novelaarmerge.R.id.dlpage_chapter_tag));
    }

    @Test
    public void aServerBookListsItsChaptersWithTheirPriceAndItsPurchaseAnswersUnpaidWithTheRechargePopup()
            throws Exception {
        open("7001");
        settle(() -> text(activity.mSubmitButton).equals("充值并下载"));

        // one group of the three chapters, all selected: the third (paid from the second index on) costs 30 beans
        assertTrue(activity.mAdapter.getItem(0) instanceof ChapterGroupItem);
        assertEquals("第1-3章", text(activity.mLayoutManager.findViewByPosition(0).findViewById(
                com.example.novelaarmerge.R.id.title_content)));
        assertEquals("第3章 灯塔", ((ChapterItem) activity.mAdapter.getItem(3)).title);
        assertEquals("免费", tagOf(1));
        assertEquals("付费", tagOf(3));
        assertEquals(CheckStatus.STATUS_YES_CHECK, activity.mSelectStatus);
        assertEquals("已选3章", text(activity.mSelectedChapterText));
        assertEquals("价格：30豆", text(activity.mPriceText));
        assertEquals("余额：0豆", text(activity.mBalanceText));
        assertEquals("还需30豆", text(activity.mNeedPayText));
        assertEquals(View.VISIBLE, activity.mBottomVipArea.getVisibility());
        // the VIP banner, for nobody signed in: no member, so its button opens membership
        assertEquals("开通会员，全本章节免费下载", text(activity.mVipBannerText));
        assertEquals("开通", text(activity.mVipBannerButton));
        assertEquals(View.VISIBLE, activity.mVipBannerLayout.getVisibility());

        // the balance is short: the submit opens the recharge popup
        activity.mSubmitButton.performClick();
        assertTrue(activity.mPayPopup.popupWindow.isShowing());
        assertEquals("余额不足", text(activity.mPayPopup.titleView));
        assertTrue(activity.mWaitingCharge);

        // coming back from the recharge the chapters are bought: the pay service answers unpaid, nothing downloads
        // and the recharge popup opens again
        activity.mPayPopup.popupWindow.dismiss();
        controller.pause().resume();
        assertFalse(activity.mWaitingCharge);
        settle(() -> activity.mPayPopup.popupWindow.isShowing());
        assertTrue(activity.mWaitingCharge);
        assertFalse(DownloadListManager.isDownloading("7001"));
        assertEquals("充值并下载", text(activity.mSubmitButton));
    }

    @Test
    public void aFreeBookDownloadsItsChaptersAndThenShowsThemDownloaded() throws Exception {
        open("7003");
        settle(() -> text(activity.mSubmitButton).equals("免费下载"));
        assertEquals("价格：0豆", text(activity.mPriceText));
        assertEquals(View.GONE, activity.mNeedPayText.getVisibility());
        // no VIP banner without its words
        assertEquals(View.GONE, activity.mVipBannerLayout.getVisibility());

        activity.mSubmitButton.performClick();
        assertEquals(View.VISIBLE, activity.mCoverView.getVisibility());
        assertEquals("继续下载", text(activity.mSubmitButton));

        settle(() -> activity.mSelectStatus == CheckStatus.STATUS_DOWNLOADED);
        assertFalse(DownloadListManager.isDownloading("7003"));
        assertTrue(DownloadListManager.isDownloaded("7003", "70030001"));
        assertEquals(View.GONE, activity.mBottomVipArea.getVisibility());
        assertEquals(View.GONE, activity.mCoverView.getVisibility());
        assertEquals("已下载", tagOf(1));
    }

    @Test
    public void aFailedCatalogShowsTheNetworkErrorAndItsRetryLoadsTheList() throws Exception {
        System.setProperty("novel.host", "http://127.0.0.1:9");
        open("7001");
        settle(() -> activity.mNetworkErrorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.mShimmerView.getVisibility());
        assertFalse(activity.mAdapter.isDataReady());

        NovelServer.start();
        activity.mNetworkErrorView.retryButton.performClick();
        settle(() -> activity.mAdapter.isDataReady());
        assertEquals(View.GONE, activity.mNetworkErrorView.getVisibility());
        assertEquals(4, activity.mAdapter.getItemCount());
    }
}
