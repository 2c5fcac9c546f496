/*
 * Renders a chapter-batch purchase panel with five cells. bindChaptersInfo shows one cell per
 * offered item plus one extra cell where a chapter count can be typed. selectChapterCount turns a
 * tap into the chosen item, the price line, the balance or recharge line, the submit label and the
 * stat reports. For a typed count, chapterSelection holds the number, and refreshCoupon applies
 * coupon data only when that data's chapterCount matches it. The selection state, coupon data,
 * saved count and the active tag views are all exposed, along with the views, through public
 * static accessors that take the view as their first argument.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.util.List;

import app.core.novel.feature.common.view.NovelViewUtils;
import shared.builder.strings.helper.LogBuilder;
import app.novel.pay.preview.ChapterPickerView;
import app.novel.pay.preview.PayPreviewView;
import sdk.common.novel.module.reader.player.widget.pay.CellOneTagIconTask;
import sdk.common.novel.module.reader.player.widget.pay.CellZeroTagIconTask;
import sdk.common.novel.module.reader.player.widget.pay.PayImageCallback;
import sdk.common.novel.module.reader.player.widget.pay.PayImageCallbackTwo;
import sdk.common.novel.module.reader.player.widget.pay.PayTagCallback;
import sdk.common.novel.module.reader.player.widget.pay.PayBackClickListener;
import sdk.common.novel.module.reader.player.widget.pay.PayPresenterImpl;
import sdk.common.novel.module.reader.player.widget.pay.PayInputWatcher;
import sdk.common.novel.module.reader.player.widget.pay.PayCouponClickListener;
import sdk.common.novel.module.reader.player.widget.pay.PayCellClickListener;
import sdk.common.novel.module.reader.player.widget.pay.PayPriceCallback;
import app.novel.core.module.tts.voice.NovelPlayerManager;
import sdk.common.novel.module.reader.player.stat.report.MultiRoleSelector;
import reader.model.BookItem;
import app.novel.ui.color.ColorUtil;
import sdk.novel.core.skin.night.NightModeUtils;
import app.core.novel.data.pay.PayCouponInfo;
import app.core.novel.data.pay.DiscountInfo;
import app.core.novel.data.pay.model.PayChapterInfo;

import reader.business.pay.model.chapter.PayChaptersInfo;
import reader.business.pay.model.chapter.PayChaptersInfo.ChapterItem;
import reader.business.pay.model.chapter.PayCouponData;
import reader.business.pay.ui.panel.preview.type.PayType;

public class PayMultiView extends LinearLayout {

    /**
     * Each of the five cells, numbered 0 to 4, has the same set of views: a text container holding
     * the chapter-count label and a vip line, a self container holding the left and right labels
     * around an EditText for a typed count plus its own vip line, and a tag container with tag
     * text and icon. bindViews fills all of them from the inflated layout.
     */
    public View textContainerCell0;
    public View selfContainerCell0;
    public TextView textCell0;
    public TextView vipTextCell0;
    public TextView selfLeftCell0;
    public TextView selfRightCell0;
    public TextView vipSelfTextCell0;
    public EditText selfInputCell0;

    public TextView tagTextCell0;
    public NovelContainerImageView tagIconCell0;

    /**
     * Root view of cell 0; it and the other four cell roots get sharedClickListener in the
     * constructor, and their backgrounds are swapped between the unselected and selected drawables
     * by refreshMultiBuyStyle and the styleCell methods.
     */
    public View cellViewZero;
    public View tagContainerCell0;
    public View textContainerCell1;
    public View selfContainerCell1;
    public TextView textCell1;
    public TextView vipTextCell1;
    public TextView selfLeftCell1;
    public TextView selfRightCell1;
    /**
     * Cell 1 names its two vip lines the other way round from the other cells: vipTextCell1Alt is
     * bound to the plain vip text id and vipTextCell1 to the self-input vip text id. Keep this in
     * mind when copying code between cells.
     */
    public TextView vipTextCell1Alt;
    public EditText selfInputCell1;
    public TextView tagTextCell1;

    public NovelContainerImageView tagIconCell1;

    public View cellViewOne;
    public View tagContainerCell1;
    public View textContainerCell2;
    public View selfContainerCell2;
    public TextView textCell2;
    public TextView vipTextCell2;
    public TextView selfLeftCell2;
    public TextView selfRightCell2;
    public TextView vipSelfTextCell2;
    public EditText selfInputCell2;
    public TextView tagTextCell2;

    public NovelContainerImageView tagIconCell2;

    public View cellViewTwo;
    public View textContainerCell3;
    public View selfContainerCell3;
    public TextView textCell3;
    public TextView vipTextCell3;
    public TextView selfLeftCell3;
    public TextView selfRightCell3;
    public TextView vipSelfTextCell3;
    public EditText selfInputCell3;
    public TextView tagTextCell3;

    public NovelContainerImageView tagIconCell3;

    public View cellViewThree;
    public View tagContainerCell2;
    public View textContainerCell4;
    public View selfContainerCell4;
    public TextView textCell4;
    public TextView vipTextCell4;
    public TextView selfLeftCell4;
    public TextView selfRightCell4;
    public TextView vipSelfTextCell4;
    public EditText selfInputCell4;
    public TextView tagTextCell4;
    public NovelContainerImageView tagIconCell4;

    public View cellViewFour;
    public View tagContainerCell3;

    /**
     * Supplied by the host through setBackImageView rather than found in the inflated layout.
     */
    public ImageView backImageView;
    public TextView totalPriceText;
    public TextView selfTotalBeans;
    public TextView selfChargeBeans;
    /**
     * Row that holds the balance text and the recharge text. Both selectChapterCount and
     * refreshSubmitState make it visible whichever pay status they see.
     */
    public LinearLayout selfBeanArea;
    public TextView couponDetailTip;
    public ImageView couponArrow;

    /**
     * Not part of the inflated layout. It stays null until bindSubmit is called, and
     * refreshMultiBuyStyle and refreshCoupon use it without a null check, so bindSubmit must run
     * before either of them.
     */
    public Button submitButton;
    public LoadingView loadingView;

    public View tagContainerCell4;

    /**
     * Preview panel bound with PayType.HALFBUY. setup replaces it on every call, while
     * showHalfBuyDialog creates it only when it is still null.
     */
    public PayPreviewView mMultibuyDiscount;

    /**
     * presenter and pickerPresenter are assigned the same PayPresenterImpl in the constructor.
     * Reassigning one later does not change the other.
     */
    public PayPresenterImpl presenter;
    public PayPresenterImpl pickerPresenter;
    public View.OnClickListener onBackIconClickListener;
    public View parentView;
    /**
     * Set only by showSelfInput, which points these three fields at the tag views of the cell that
     * opened its input. refreshCoupon writes the coupon tag into them, and hideActiveContainer
     * hides the container. They stay null until a custom input has been opened.
     */
    public View activeContainer; // 当前自定义Cell的标签布局
    public TextView activeTagText; // 当前自定义Cell的标签文案
    public NovelContainerImageView activeTagIcon; // 当前自定义Cell的标签图标
    /**
     * A single instance shared by all five inputs. showSelfInput removes and re-adds it, and
     * selectChapterCount removes it when it hides a self container.
     */
    public TextWatcher inputWatcher; // EditText的输入监听
    public View.OnClickListener sharedClickListener; // Cell与提交按钮的点击事件
    /**
     * Coupon and price data for a typed chapter count, stored through setCouponData.
     * refreshCoupon, refreshSubmitState and getNeedChargeBeans read it, and bindChaptersInfo falls
     * back to its discount when no item is selected.
     */
    public PayCouponData couponData;
    public BookItem pageData; // 书籍数据
    public PayChapterInfo chapterInfo; // 章节购买信息
    public PayChaptersInfo chaptersInfo;
    /**
     * The preset item picked by selectChapterCount. It is null while the typed-count cell is the
     * selection, which makes setNeedPay show 0 and getNeedChargeBeans fall back to couponData.
     */
    public ChapterItem selectedChapter; // 选中的章节项
    /**
     * Typed chapter count, where 0 means a preset item is selected. selectChapterCount sets it to
     * 0 for a preset item and leaves it untouched for a typed count. refreshCoupon does nothing
     * while it is 0 or differs from couponData.chapterCount.
     */
    public int chapterSelection;
    /**
     * Holds -1 until a selection is made. showSelfInput and selectChapterCount both store the
     * index they handled, and bindChaptersInfo reselects it when new chapter data arrives.
     */
    public int lastSelectedIndex = -1; // 上次点击的是哪个

    /**
     * A previously typed count that bindChaptersInfo puts back into the input. It holds -1 until
     * set, and it is used only when it is at least 0 and below info.chapterCount.
     */
    public int savedDefaultCount = -1;

    public long bookId;

    public PayMultiView(Context context) {
        this(context, null);
    }

    public PayMultiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated into this view before bindViews looks up the children, and
     * bindViews must run before the listeners are attached, because each setOnClickListener call
     * dereferences a bound cell root.
     */
    public PayMultiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.novel_pay_view_multi_layout, this);
        bindViews();
        // Both fields point at one presenter, so getPickerPresenter returns the same object that
        // setup and the preview panels receive.
        pickerPresenter = presenter = new PayPresenterImpl(this);
        inputWatcher = new PayInputWatcher(this);
        sharedClickListener = new PayCellClickListener(this);
        // All five cells share one listener object, and so does the submit button once bindSubmit
        // is called.
        cellViewZero.setOnClickListener(sharedClickListener);
        cellViewOne.setOnClickListener(sharedClickListener);
        cellViewTwo.setOnClickListener(sharedClickListener);
        cellViewThree.setOnClickListener(sharedClickListener);
        cellViewFour.setOnClickListener(sharedClickListener);

        // The coupon detail text and its arrow share one listener, so a tap on either one gives
        // the same result.
        PayCouponClickListener clickListener = new PayCouponClickListener(this);
        couponDetailTip.setOnClickListener(clickListener);
        couponArrow.setOnClickListener(clickListener);
    }

    /**
     * Does nothing until showSelfInput has picked an active cell, because activeContainer starts
     * out null.
     */
    public static void hideActiveContainer(PayMultiView view) {
        View container = view.activeContainer;
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the coupon-showing flag and the tracking key before calling bind, so bind sees both
     * values. Because chapterInfo is passed as it is, setup should have stored it first. When
     * setup never ran, parentView is null and the panel is built with a null parent.
     */
    public static void showHalfBuyDialog(PayMultiView view, boolean halfBuyEnabled, String halfBuyText) {
        if (view.mMultibuyDiscount == null) {
            view.mMultibuyDiscount = new PayPreviewView(view.getContext(), (ViewGroup) view.parentView, view.presenter);
        }
        PayPreviewView dialog = view.mMultibuyDiscount;
        dialog.mIsCouponShowing = halfBuyEnabled;
        dialog.payTrackingKey = halfBuyText;
        dialog.bind(PayType.HALFBUY, view.chapterInfo);
    }

    /**
     * Returns the flag unchanged and ignores the view argument.
     */
    public static boolean returnFlag(PayMultiView view, boolean flag) {
        return flag;
    }

    /**
     * From here on, the static members either read or write a single field of the view, or forward
     * to an instance method. The setters return the value they stored, so a caller can use the
     * assignment inside an expression.
     */
    public static long getBookId(PayMultiView view) {
        return view.bookId;
    }

    public static void setPriceCountOf(PayMultiView view, int count) {
        view.setPriceText(count);
    }

    public static void setPriceTextOf(PayMultiView view, String text) {
        view.setPriceText(text);
    }

    public static void bindChaptersInfoOf(PayMultiView view, PayChaptersInfo info) {
        view.bindChaptersInfo(info);
    }

    /**
     * Returns the presenter typed as ChapterPickerView, which compiles only because
     * PayPresenterImpl is assignable to that type.
     */
    public static ChapterPickerView getPickerPresenter(PayMultiView view) {
        return view.pickerPresenter;
    }

    public static void setMaxChaptersOf(PayMultiView view, int count) {
        view.setMaxChapters(count);
    }

    public static void setSelfInputTextAllOf(PayMultiView view, String text) {
        view.setSelfInputTextAll(text);
    }

    /**
     * Writing a value other than 0 here marks a typed count. refreshCoupon then waits for coupon
     * data whose chapterCount equals this value.
     */
    public static int setChapterSelection(PayMultiView view, int selection) {
        view.chapterSelection = selection;
        return selection;
    }

    public static Button getSubmitButton(PayMultiView view) {
        return view.submitButton;
    }

    public static TextView getSelfChargeBeans(PayMultiView view) {
        return view.selfChargeBeans;
    }

    public static PayPreviewView getBuyDialog(PayMultiView view) {
        return view.mMultibuyDiscount;
    }

    public static void hideCouponTipOf(PayMultiView view) {
        view.hideCouponTip();
    }

    public static ChapterItem getSelectedChapter(PayMultiView view) {
        return view.selectedChapter;
    }

    public static View getCellViewZero(PayMultiView view) {
        return view.cellViewZero;
    }

    public static View getCellViewOne(PayMultiView view) {
        return view.cellViewOne;
    }

    public static View getCellViewTwo(PayMultiView view) {
        return view.cellViewTwo;
    }

    public static TextView getTagTextCell4(PayMultiView view) {
        return view.tagTextCell4;
    }

    public static View getCellViewThree(PayMultiView view) {
        return view.cellViewThree;
    }

    public static NovelContainerImageView getTagIconCell4(PayMultiView view) {
        return view.tagIconCell4;
    }

    public static View getCellViewFour(PayMultiView view) {
        return view.cellViewFour;
    }

    public static View.OnClickListener getOnBackIconClickListener(PayMultiView view) {
        return view.onBackIconClickListener;
    }

    public static PayChaptersInfo getChaptersInfo(PayMultiView view) {
        return view.chaptersInfo;
    }

    public static PayChapterInfo getChapterInfo(PayMultiView view) {
        return view.chapterInfo;
    }

    public static LoadingView getLoadingView(PayMultiView view) {
        return view.loadingView;
    }

    public static PayCouponData getCouponData(PayMultiView view) {
        return view.couponData;
    }

    public static TextView getActiveTagText(PayMultiView view) {
        return view.activeTagText;
    }

    public static void refreshCouponOf(PayMultiView view) {
        view.refreshCoupon();
    }

    public static NovelContainerImageView getActiveTagIcon(PayMultiView view) {
        return view.activeTagIcon;
    }

    public static int getChapterSelection(PayMultiView view) {
        return view.chapterSelection;
    }

    public static TextView getTagTextCell0(PayMultiView view) {
        return view.tagTextCell0;
    }

    /**
     * Stores the count that bindChaptersInfo may restore into the typed-count input the next time
     * chapter data is bound.
     */
    public static int setSavedDefaultCount(PayMultiView view, int count) {
        view.savedDefaultCount = count;
        return count;
    }

    public static NovelContainerImageView getTagIconCell0(PayMultiView view) {
        return view.tagIconCell0;
    }

    public static BookItem getPageData(PayMultiView view) {
        return view.pageData;
    }

    public static TextView getTagTextCell1(PayMultiView view) {
        return view.tagTextCell1;
    }

    public static PayChaptersInfo setChaptersInfo(PayMultiView view, PayChaptersInfo info) {
        view.chaptersInfo = info;
        return info;
    }

    public static NovelContainerImageView getTagIconCell1(PayMultiView view) {
        return view.tagIconCell1;
    }

    public static PayCouponData setCouponData(PayMultiView view, PayCouponData data) {
        view.couponData = data;
        return data;
    }

    public static TextView getTagTextCell2(PayMultiView view) {
        return view.tagTextCell2;
    }

    public static NovelContainerImageView getTagIconCell2(PayMultiView view) {
        return view.tagIconCell2;
    }

    public static TextView getTagTextCell3(PayMultiView view) {
        return view.tagTextCell3;
    }

    public static NovelContainerImageView getTagIconCell3(PayMultiView view) {
        return view.tagIconCell3;
    }

    /**
     * Lets outside code trigger the same selection path as a tap, with shouldReport deciding
     * whether the pay-status stats are sent.
     */
    public static void selectChapterCountOf(PayMultiView view, int index, boolean shouldReport) {
        view.selectChapterCount(index, shouldReport);
    }

    public static void setAutobuyUpdateFlagOf(PayMultiView view, String flag) {
        view.setAutobuyUpdateFlag(flag);
    }

    /**
     * Opens a new discount panel on every call and does not reuse mMultibuyDiscount.
     */
    public static void showDiscountDialogOf(PayMultiView view, PayChapterInfo payChapterInfo) {
        view.showDiscountDialogInstance(payChapterInfo);
    }

    private void setAutobuyUpdateFlag(String flag) {}

    /**
     * Writes the same count into every custom-count input that is currently visible and puts the
     * cursor after the last digit. For example, 25 becomes "25" with the selection at 2. Inputs
     * that are hidden keep their old text.
     */
    private void setMaxChapters(int count) {
        String countText = count + "";
        // Converting an int always yields at least one digit, such as "0" for zero, so this check
        // passes for every count.
        if (!TextUtils.isEmpty(countText)) {
            // setText notifies any TextWatcher attached to the field, so inputWatcher runs for a
            // cell whose input showSelfInput registered it on.
            if (selfInputCell0 != null && selfInputCell0.getVisibility() == View.VISIBLE) {
                selfInputCell0.setText("" + count);
                selfInputCell0.setSelection(countText.length());
            }
            if (selfInputCell1 != null && selfInputCell1.getVisibility() == View.VISIBLE) {
                selfInputCell1.setText("" + count);
                selfInputCell1.setSelection(countText.length());
            }
            if (selfInputCell2 != null && selfInputCell2.getVisibility() == View.VISIBLE) {
                selfInputCell2.setText("" + count);
                selfInputCell2.setSelection(countText.length());
            }
            if (selfInputCell3 != null && selfInputCell3.getVisibility() == View.VISIBLE) {
                selfInputCell3.setText("" + count);
                selfInputCell3.setSelection(countText.length());
            }
            if (selfInputCell4 != null && selfInputCell4.getVisibility() == View.VISIBLE) {
                selfInputCell4.setText("" + count);
                selfInputCell4.setSelection(countText.length());
            }
        }
    }

    /**
     * Builds the total line from chaptersInfo.totalPriceTitle and the formatted price of the
     * chosen item, so chaptersInfo must be non-null. The format gets the price as a string, or the
     * Integer 0 when chapter is null. For example, a price of 30 gives the title followed by the
     * format filled with "30".
     */
    private void setNeedPay(ChapterItem chapter) {
        String price = chaptersInfo.totalPriceTitle
                + String.format(getContext().getString(R.string.novel_pay_preview_total_pay_count),
                chapter == null ? Integer.valueOf(0) : "" + chapter.price);
        if (totalPriceText != null) {
            totalPriceText.setText(price);
        }
        // Unlike setPriceText, this method also shows the submit button.
        if (submitButton != null) {
            submitButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the same total-price format as setNeedPay with the count as text. It reads
     * chaptersInfo.totalPriceTitle, so chaptersInfo must already be set, and it leaves the submit
     * button as it is.
     */
    private void setPriceText(int count) {
        String price = chaptersInfo.totalPriceTitle
                + String.format(getContext().getString(R.string.novel_pay_preview_total_pay_count), count + "");
        if (totalPriceText != null) {
            totalPriceText.setText(price);
        }
    }

    /**
     * String version of the price line. bindChaptersInfo passes "--" while it restores a typed
     * count.
     */
    private void setPriceText(String text) {
        String price = chaptersInfo.totalPriceTitle
                + String.format(getContext().getString(R.string.novel_pay_preview_total_pay_count), text + "");
        if (totalPriceText != null) {
            totalPriceText.setText(price);
        }
    }

    /**
     * Public and called from the constructor. Calling it again looks up every child again and
     * overwrites the fields, but leaves the listeners already attached to the old views in place.
     */
    public final void bindViews() {
        cellViewZero = findViewById(R.id.rl_buy_muti_chapter_cell_0);
        textContainerCell0 = findViewById(R.id.tv_buy_muti_chapter_cell_0_text_container);
        selfContainerCell0 = findViewById(R.id.ll_buy_muti_chapters_cell_0);
        textCell0 = findViewById(R.id.tv_buy_muti_chapter_cell_0_text);
        vipTextCell0 = findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_text);
        selfLeftCell0 = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_0_self_left);
        selfRightCell0 = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_0_self_right);
        vipSelfTextCell0 = findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_self_text);
        selfInputCell0 = (EditText) findViewById(R.id.ev_buy_muti_chapters_cell_0_self_center);
        tagTextCell0 = findViewById(R.id.tv_buy_muti_chapters_cell_0_tag_text);
        tagIconCell0 = findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_icon);
        tagContainerCell0 = findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_contanier);

        cellViewOne = findViewById(R.id.rl_buy_muti_chapter_cell_1);
        textContainerCell1 = findViewById(R.id.tv_buy_muti_chapter_cell_1_text_container);
        selfContainerCell1 = findViewById(R.id.ll_buy_muti_chapters_cell_1);
        textCell1 = findViewById(R.id.tv_buy_muti_chapter_cell_1_text);
        // Note the swapped targets: the plain vip text id goes into vipTextCell1Alt and the self
        // vip text id into vipTextCell1. The other cells use vipTextCellN and vipSelfTextCellN.
        vipTextCell1Alt = findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_text);
        selfLeftCell1 = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_1_self_left);
        selfRightCell1 = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_1_self_right);
        vipTextCell1 = findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_self_text);
        selfInputCell1 = (EditText) findViewById(R.id.ev_buy_muti_chapters_cell_1_self_center);
        tagTextCell1 = findViewById(R.id.tv_buy_muti_chapters_cell_1_tag_text);
        tagIconCell1 = findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_icon);
        tagContainerCell1 = findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_contanier);

        cellViewTwo = findViewById(R.id.rl_buy_muti_chapter_cell_2);
        textContainerCell2 = findViewById(R.id.tv_buy_muti_chapter_cell_2_text_container);
        selfContainerCell2 = findViewById(R.id.ll_buy_muti_chapters_cell_2);
        textCell2 = findViewById(R.id.tv_buy_muti_chapter_cell_2_text);
        vipTextCell2 = findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_text);
        selfLeftCell2 = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_2_self_left);
        selfRightCell2 = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_2_self_right);
        vipSelfTextCell2 = findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_self_text);
        selfInputCell2 = (EditText) findViewById(R.id.ev_buy_muti_chapters_cell_2_self_center);
        tagTextCell2 = findViewById(R.id.tv_buy_muti_chapters_cell_2_tag_text);
        tagIconCell2 = findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_icon);
        tagContainerCell2 = findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_contanier);

        cellViewThree = findViewById(R.id.rl_buy_muti_chapter_cell_3);
        textContainerCell3 = findViewById(R.id.tv_buy_muti_chapter_cell_3_text_container);
        selfContainerCell3 = findViewById(R.id.ll_buy_muti_chapters_cell_3);
        textCell3 = findViewById(R.id.tv_buy_muti_chapter_cell_3_text);
        vipTextCell3 = findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_text);
        selfLeftCell3 = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_3_self_left);
        selfRightCell3 = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_3_self_right);
        vipSelfTextCell3 = findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_self_text);
        selfInputCell3 = (EditText) findViewById(R.id.ev_buy_muti_chapters_cell_3_self_center);
        tagTextCell3 = findViewById(R.id.tv_buy_muti_chapters_cell_3_tag_text);
        tagIconCell3 = findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_icon);
        tagContainerCell3 = findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_contanier);

        cellViewFour = findViewById(R.id.rl_buy_muti_chapter_cell_4);
        textContainerCell4 = findViewById(R.id.tv_buy_muti_chapter_cell_4_text_container);
        selfContainerCell4 = findViewById(R.id.ll_buy_muti_chapters_cell_4);
        textCell4 = findViewById(R.id.tv_buy_muti_chapter_cell_4_text);
        vipTextCell4 = findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_text);
        selfLeftCell4 = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_4_self_left);
        selfRightCell4 = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_4_self_right);
        vipSelfTextCell4 = findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_self_text);
        selfInputCell4 = (EditText) findViewById(R.id.ev_buy_muti_chapters_cell_4_self_center);
        tagTextCell4 = findViewById(R.id.tv_buy_muti_chapters_cell_4_tag_text);
        tagIconCell4 = findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_icon);
        tagContainerCell4 = findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_contanier);

        // The footer views are looked up in this view's own layout. The submit button and loading
        // view are not, and arrive through bindSubmit.
        totalPriceText = findViewById(R.id.tv_buy_mutichapters_total_price);
        selfTotalBeans = findViewById(R.id.tv_buy_mutichapters_self_total);
        selfChargeBeans = findViewById(R.id.tv_buy_mutichapters_self_charge);
        selfBeanArea = findViewById(R.id.ll_buy_mutichapters_self_bean_area);
        couponDetailTip = findViewById(R.id.tv_pay_preview_coupon_detail_tip);
        couponArrow = findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
    }

    /**
     * parentView must be assigned before the preview panel is built, because the panel receives it
     * cast to ViewGroup. A parent that is not a ViewGroup throws ClassCastException.
     */
    public void setup(View parent, BookItem gsonBook,
            PayChapterInfo payChapterInfo, long bookId) {
        this.parentView = parent;
        this.pageData = gsonBook;
        this.chapterInfo = payChapterInfo;
        this.bookId = bookId;
        // Replaces any panel created earlier, including one that showHalfBuyDialog created lazily.
        mMultibuyDiscount = new PayPreviewView(getContext(), (ViewGroup) parentView, presenter);
        // The presenter already holds this view from the constructor, so it can switch the panel
        // to its loading state as soon as the data fields are stored.
        presenter.showLoading();
    }

    /**
     * The button and loading view belong to the host. The button gets the same sharedClickListener
     * as the cells, so the listener receives taps on both the cells and the submit button.
     */
    public void bindSubmit(Button submitBtn, LoadingView loadingView) {
        this.submitButton = submitBtn;
        this.loadingView = loadingView;
        submitBtn.setOnClickListener(sharedClickListener);
    }

    /**
     * 用来刷新批量购买界面
     */
    public final void refreshCoupon() {
        // There are three guards. Coupon data must be present, a typed count must be active (0
        // means a preset item), and the data must belong to that count. For example, with 30
        // typed, a response for 25 chapters is dropped and a response for 30 goes on. Only then is
        // the submit button enabled.
        if (couponData == null) {
            return;
        }
        if (chapterSelection == 0) {
            return;
        }
        if (chapterSelection != couponData.chapterCount) {
            return;
        }
        submitButton.setEnabled(true);
        // The tip and arrow are shown only when the coupon data carries a discount. Otherwise
        // hideCouponTip makes them invisible while keeping their space.
        if (couponData != null && couponData.discount != null) {
            if (couponDetailTip != null) {
                couponDetailTip.setVisibility(View.VISIBLE);
            }
            if (couponArrow != null) {
                couponArrow.setVisibility(View.VISIBLE);
            }
        } else {
            hideCouponTip();
        }
        // The tag goes into whichever cell showSelfInput last opened. When none has been opened
        // yet, the active fields are null and the tag is skipped.
        if (couponData != null) {
            PayCouponInfo tagInfo = couponData.couponInfo;
            if (tagInfo != null && activeContainer != null
                    && activeTagText != null
                    && activeTagIcon != null) {
                // The tag is shown only when all five strings are non-empty. If any one is empty,
                // the container is hidden instead of drawing a partial tag.
                if (TextUtils.isEmpty(tagInfo.title)
                        || TextUtils.isEmpty(tagInfo.dayTextColor)
                        || TextUtils.isEmpty(tagInfo.dayIconUrl)
                        || TextUtils.isEmpty(tagInfo.nightTextColor)
                        || TextUtils.isEmpty(tagInfo.nightIconUrl)) {
                    activeContainer.setVisibility(GONE);
                } else {
                    activeContainer.setVisibility(VISIBLE);
                    activeTagText.setText(tagInfo.title);
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse, so both color strings must be valid.
                    activeTagText.setTextColor(Color.parseColor(NightModeUtils.isNightMode() ? tagInfo.nightTextColor : tagInfo.dayTextColor));
                    activeTagIcon.setImageURI(NightModeUtils.isNightMode() ? tagInfo.nightIconUrl : tagInfo.dayIconUrl);
                    // The callback is queued on the icon's message queue and runs after the
                    // current UI work, once the image URI is set.
                    activeTagIcon.post(new PayPriceCallback(this));
                }
            }
        }

        String priceFormat = getContext().getString(
                R.string.novel_pay_preview_total_pay_count);
        Object[] objects1 = new Object[1];
        // Example: needBeans 120 formats the total string with "120", then prepends
        // chaptersInfo.totalPriceTitle.
        objects1[0] = couponData == null ? Integer.valueOf(0) : "" + couponData.price;
        String price = String.format(priceFormat, objects1);
        price = chaptersInfo.totalPriceTitle + price;
        if (totalPriceText != null) {
            totalPriceText.setText(price);
        }

        // couponData is non-null here because of the first guard, which refreshSubmitState relies
        // on, since it reads payStatus and rechargeBeans directly.
        if (submitButton != null) {
            submitButton.setVisibility(View.VISIBLE);
        }
        refreshSubmitState();
    }

    /**
     * Same balance and recharge logic as the pay-status branch in selectChapterCount, but driven
     * by couponData rather than selectedChapter. couponData must be non-null, which refreshCoupon
     * ensures before calling.
     */
    public final void refreshSubmitState() {
        // A payStatus of 1 means the balance covers the price. Any other value is treated as
        // needing a recharge.
        if (couponData.payStatus == 1) {
            // 足够支付
            if (selfBeanArea != null) {
                selfBeanArea.setVisibility(View.VISIBLE);
                if (selfTotalBeans != null) {
                    selfTotalBeans.setVisibility(View.VISIBLE);
                    String text = getContext().
                            getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable);
                    String content = String.format(text, "" + chaptersInfo.balanceBeans);
                    if (selfTotalBeans != null) {
                        selfTotalBeans.setText(content);
                    }
                }
                if (selfChargeBeans != null) {
                    // INVISIBLE rather than GONE keeps the recharge text's space in the row, so
                    // the balance text does not move between the two states.
                    selfChargeBeans.setVisibility(View.INVISIBLE);
                }
            }
            if (submitButton != null) {
                submitButton.setText(R.string.novel_pay_preview_muti_chapter_buy_submit);
            }
        } else {
            if (selfBeanArea != null) {
                selfBeanArea.setVisibility(View.VISIBLE);
            }
            // The recharge text is set only inside this block, so when selfTotalBeans is null the
            // recharge line keeps its previous content and visibility.
            if (selfTotalBeans != null) {
                String text = getContext()
                        .getString(R.string.novel_pay_preview_muti_chapter_self_total_bean);
                String content = String.format(text,
                        chaptersInfo == null? "" : "" + chaptersInfo.balanceBeans);
                if (selfTotalBeans != null) {
                    selfTotalBeans.setText(content);
                }
                String text2 = getContext()
                        .getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean);
                // The amount to top up comes from the coupon data for the typed count, while the
                // balance comes from chaptersInfo.
                String content2 = String.format(text2, "" + couponData.rechargeBeans);
                if (selfChargeBeans != null) {
                    selfChargeBeans.setVisibility(View.VISIBLE);
                    selfChargeBeans.setText(content2);
                }
            }
            // The submit label switches to the charge-and-buy text, and it changes back only when
            // an affordable path runs.
            if (submitButton != null) {
                submitButton.setText(R.string.novel_pay_preview_muti_chapter_buy_chargesubmit);
            }
        }
    }

    /**
     * 隐藏优惠提示
     */
    public final void hideCouponTip() {
        // Uses INVISIBLE so the layout keeps the space. Both views are null-checked, so this can
        // run before or after data is bound.
        if (couponDetailTip != null) {
            couponDetailTip.setVisibility(View.INVISIBLE);
        }
        if (couponArrow != null) {
            couponArrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 点击某个Cell，将自己Cell的自定义输入布局展现出来
     *
     * @param autoInputCount 非空时填入输入框
     */
    public final void showSelfInput(int id, String autoInputCount) {
        // Ids 1 to 4 open the typed-count input in that cell. Id 0 and any other value open
        // nothing but are still stored as lastSelectedIndex. If a cell root is null the case
        // breaks early, and the index is still stored.
        switch (id) {
            case 1:
                if (cellViewOne == null) {
                    break;
                }
                if (textCell1 != null) {
                    textCell1.setVisibility(View.GONE);
                }
                if (selfContainerCell1 != null) {
                    selfContainerCell1.setVisibility(View.VISIBLE);
                    // The active tag fields are redirected only when the self container exists, so
                    // a cell without one leaves the earlier cell's tag views active.
                    activeContainer = tagContainerCell1;
                    activeTagText = tagTextCell1;
                    activeTagIcon = tagIconCell1;

                    if (selfInputCell1 != null) {
                        // The watcher is removed before it is added so it is registered only once,
                        // however many times the cell is opened. Removing a watcher that is not
                        // attached has no effect.
                        selfInputCell1.removeTextChangedListener(inputWatcher);
                        selfInputCell1.addTextChangedListener(inputWatcher);
                        selfInputCell1.setFocusable(true);
                        // An empty string keeps what is already in the field, so reopening the
                        // cell with "" does not clear a typed count.
                        if (!TextUtils.isEmpty(autoInputCount)) {
                            selfInputCell1.setText(autoInputCount);
                        }
                        selfInputCell1.requestFocus();
                        NovelViewUtils.showSoftInput(selfInputCell1.getContext(), selfInputCell1);
                    }
                }
                break;
            // Cell 2 sets up its input only when textCell2 is also present, and cells 2 to 4
            // request focus before filling the text, whereas cell 1 fills the text first.
            case 2:
                if (cellViewTwo == null) {
                    break;
                }
                if (textCell2 != null) {
                    textCell2.setVisibility(View.GONE);
                }
                if (selfContainerCell2 != null) {
                    selfContainerCell2.setVisibility(View.VISIBLE);
                    activeContainer = tagContainerCell2;
                    activeTagText = tagTextCell2;
                    activeTagIcon = tagIconCell2;
                    if (selfInputCell2 != null && textCell2 != null) {
                        selfInputCell2.removeTextChangedListener(inputWatcher);
                        selfInputCell2.addTextChangedListener(inputWatcher);
                        selfInputCell2.setFocusable(true);
                        selfInputCell2.requestFocus();
                        if (!TextUtils.isEmpty(autoInputCount)) {
                            selfInputCell2.setText(autoInputCount);
                        }
                        NovelViewUtils.showSoftInput(selfInputCell2.getContext(), selfInputCell2);
                    }
                }
                break;
            case 3:
                if (cellViewThree == null) {
                    break;
                }
                if (textCell3 != null) {
                    textCell3.setVisibility(View.GONE);
                }
                if (selfContainerCell3 != null) {
                    selfContainerCell3.setVisibility(View.VISIBLE);
                    activeContainer = tagContainerCell3;
                    activeTagText = tagTextCell3;
                    activeTagIcon = tagIconCell3;
                    if (selfInputCell3 != null) {
                        selfInputCell3.removeTextChangedListener(inputWatcher);
                        selfInputCell3.addTextChangedListener(inputWatcher);
                        selfInputCell3.setFocusable(true);
                        selfInputCell3.requestFocus();
                        if (!TextUtils.isEmpty(autoInputCount)) {
                            selfInputCell3.setText(autoInputCount);
                        }
                        NovelViewUtils.showSoftInput(selfInputCell3.getContext(), selfInputCell3);
                    }
                }
                break;
            case 4:
                if (cellViewFour == null) {
                    break;
                }
                if (textCell4 != null) {
                    textCell4.setVisibility(View.GONE);
                }
                if (selfContainerCell4 != null) {
                    selfContainerCell4.setVisibility(View.VISIBLE);
                    activeContainer = tagContainerCell4;
                    activeTagText = tagTextCell4;
                    activeTagIcon = tagIconCell4;
                    if (selfInputCell4 != null) {
                        selfInputCell4.removeTextChangedListener(inputWatcher);
                        selfInputCell4.addTextChangedListener(inputWatcher);
                        selfInputCell4.setFocusable(true);
                        selfInputCell4.requestFocus();
                        if (!TextUtils.isEmpty(autoInputCount)) {
                            selfInputCell4.setText(autoInputCount);
                        }
                        NovelViewUtils.showSoftInput(selfInputCell4.getContext(), selfInputCell4);
                    }
                }
                break;
            default:
                break;
        }
        // Records the index after any case, including the early breaks, so bindChaptersInfo can
        // reopen this cell later.
        lastSelectedIndex = id;
    }

    /**
     * 本次购买需要的数量
     */
    public int getNeedChargeBeans() {
        // Returns the price of the chosen preset item, or the coupon price for a typed count, or 0
        // when chaptersInfo is null or neither source exists. For example, with no item selected
        // and a coupon price of 120, the result is 120.
        if (chaptersInfo != null) {
            if (selectedChapter != null) {
                return selectedChapter.price;
            } else if (couponData != null) {
                return couponData.price;
            }
        }
        return 0;
    }

    /**
     * Styles cell 0 as the selected cell. It sets the selected background and fixed hex colors for
     * night or day mode, sets the label to the item's chapter count or the self-count string,
     * focuses the input with the cursor at the end, and finally refreshes the vip line from the
     * item.
     */
    public final void styleCell0(ChapterItem discountItem) {
        if (NightModeUtils.isNightMode()) {
            if (cellViewZero != null) {
                cellViewZero.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (textCell0 != null) {
                textCell0.setTextColor(Color.parseColor("#773214"));
                // With an item of 50 chapters the label reads "50". With a null item, as in the
                // typed-count case, it shows the self-count string.
                String text = "";
                if (discountItem != null) {
                    text += String.valueOf(discountItem.chapterCount);
                } else {
                    text = getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                }
                textCell0.setText(text);
            }
            if (selfLeftCell0 != null) {
                selfLeftCell0.setTextColor(Color.parseColor("#ff6600"));
            }
            if (selfInputCell0 != null) {
                selfInputCell0.setFocusable(true);
                selfInputCell0.requestFocus();
                selfInputCell0.setTextColor(Color.parseColor("#ccffffff"));
                // Setting the field to its own content notifies any attached TextWatcher, and then
                // the cursor is moved to the end. An empty field only resets the selection to 0.
                if (!TextUtils.isEmpty(selfInputCell0.getText())) {
                    selfInputCell0.setText(selfInputCell0.getText());
                    LogBuilder.moveCursorToEnd(selfInputCell0);
                } else {
                    selfInputCell0.setSelection(0);
                }
            }
            if (selfRightCell0 != null) {
                selfRightCell0.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (cellViewZero != null) {
                cellViewZero.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (textCell0 != null) {
                textCell0.setTextColor(Color.parseColor("#ff824a"));
                String text = "";
                if (discountItem != null) {
                    text += String.valueOf(discountItem.chapterCount);
                } else {
                    text = getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                }
                textCell0.setText(text);
            }
            if (selfLeftCell0 != null) {
                selfLeftCell0.setTextColor(Color.parseColor("#ff5519"));
            }
            if (selfInputCell0 != null) {
                selfInputCell0.setFocusable(true);
                selfInputCell0.requestFocus();
                selfInputCell0.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(selfInputCell0.getText())) {
                    selfInputCell0.setText(selfInputCell0.getText());
                    LogBuilder.moveCursorToEnd(selfInputCell0);
                } else {
                    selfInputCell0.setSelection(0);
                }
            }
            if (selfRightCell0 != null) {
                selfRightCell0.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        // setCouponText returns at once for a null item, so in the typed-count case the vip line
        // keeps its visibility and text and only its color changes.
        if (vipTextCell0 != null) {
            vipTextCell0.setTextColor(ColorUtil.getColor(R.color.NC1));
            setCouponText(vipTextCell0, discountItem);
        }
    }

    /**
     * Same steps as styleCell0 for cell 1, except that the vip line updated at the end is
     * vipTextCell1Alt, the plain vip text of this cell.
     */
    public final void styleCell1(ChapterItem discountItem) {
        if (NightModeUtils.isNightMode()) {
            if (cellViewOne != null) {
                cellViewOne.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (textCell1 != null) {
                textCell1.setTextColor(Color.parseColor("#773214"));
                String text = "";
                if (discountItem != null) {
                    text += String.valueOf(discountItem.chapterCount);
                } else {
                    text = getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                }
                textCell1.setText(text);
            }
            if (selfLeftCell1 != null) {
                selfLeftCell1.setTextColor(Color.parseColor("#ff6600"));
            }
            if (selfInputCell1 != null) {
                selfInputCell1.setFocusable(true);
                selfInputCell1.requestFocus();
                selfInputCell1.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(selfInputCell1.getText())) {
                    selfInputCell1.setText(selfInputCell1.getText());
                    LogBuilder.moveCursorToEnd(selfInputCell1);
                } else {
                    selfInputCell1.setSelection(0);
                }
            }
            if (selfRightCell1 != null) {
                selfRightCell1.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (cellViewOne != null) {
                cellViewOne.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (textCell1 != null) {
                textCell1.setTextColor(Color.parseColor("#ff824a"));
                String text = "";
                if (discountItem != null) {
                    text += String.valueOf(discountItem.chapterCount);
                } else {
                    text = getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                }
                textCell1.setText(text);
            }
            if (selfLeftCell1 != null) {
                selfLeftCell1.setTextColor(Color.parseColor("#ff5519"));
            }
            if (selfInputCell1 != null) {
                selfInputCell1.setFocusable(true);
                selfInputCell1.requestFocus();
                selfInputCell1.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(selfInputCell1.getText())) {
                    selfInputCell1.setText(selfInputCell1.getText());
                    LogBuilder.moveCursorToEnd(selfInputCell1);
                } else {
                    selfInputCell1.setSelection(0);
                }
            }
            if (selfRightCell1 != null) {
                selfRightCell1.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        if (vipTextCell1Alt != null) {
            vipTextCell1Alt.setTextColor(ColorUtil.getColor(R.color.NC1));
            setCouponText(vipTextCell1Alt, discountItem);
        }
    }

    /**
     * Same steps as styleCell0, applied to cell 2's views.
     */
    public final void styleCell2(ChapterItem discountItem) {
        if (NightModeUtils.isNightMode()) {
            if (cellViewTwo != null) {
                cellViewTwo.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (textCell2 != null) {
                textCell2.setTextColor(Color.parseColor("#773214"));
                String text = "";
                if (discountItem != null) {
                    text += String.valueOf(discountItem.chapterCount);
                } else {
                    text = getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                }
                textCell2.setText(text);
            }
            if (selfLeftCell2 != null) {
                selfLeftCell2.setTextColor(Color.parseColor("#ff6600"));
            }
            if (selfInputCell2 != null) {
                selfInputCell2.setFocusable(true);
                selfInputCell2.requestFocus();
                selfInputCell2.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(selfInputCell2.getText())) {
                    selfInputCell2.setText(selfInputCell2.getText());
                    LogBuilder.moveCursorToEnd(selfInputCell2);
                } else {
                    selfInputCell2.setSelection(0);
                }
            }
            if (selfRightCell2 != null) {
                selfRightCell2.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (cellViewTwo != null) {
                cellViewTwo.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (textCell2 != null) {
                textCell2.setTextColor(Color.parseColor("#ff824a"));
                String text = "";
                if (discountItem != null) {
                    text += String.valueOf(discountItem.chapterCount);
                } else {
                    text = getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                }
                textCell2.setText(text);
            }
            if (selfLeftCell2 != null) {
                selfLeftCell2.setTextColor(Color.parseColor("#ff5519"));
            }
            if (selfInputCell2 != null) {
                selfInputCell2.setFocusable(true);
                selfInputCell2.requestFocus();
                selfInputCell2.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(selfInputCell2.getText())) {
                    selfInputCell2.setText(selfInputCell2.getText());
                    LogBuilder.moveCursorToEnd(selfInputCell2);
                } else {
                    selfInputCell2.setSelection(0);
                }
            }
            if (selfRightCell2 != null) {
                selfRightCell2.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        if (vipTextCell2 != null) {
            vipTextCell2.setTextColor(ColorUtil.getColor(R.color.NC1));
            setCouponText(vipTextCell2, discountItem);
        }
    }

    /**
     * Same steps as styleCell0, applied to cell 3's views.
     */
    public final void styleCell3(ChapterItem discountItem) {
        if (NightModeUtils.isNightMode()) {
            if (cellViewThree != null) {
                cellViewThree.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (textCell3 != null) {
                textCell3.setTextColor(Color.parseColor("#773214"));
                String text = "";
                if (discountItem != null) {
                    text += String.valueOf(discountItem.chapterCount);
                } else {
                    text = getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                }
                textCell3.setText(text);
            }
            if (selfLeftCell3 != null) {
                selfLeftCell3.setTextColor(Color.parseColor("#ff6600"));
            }
            if (selfInputCell3 != null) {
                selfInputCell3.setFocusable(true);
                selfInputCell3.requestFocus();
                selfInputCell3.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(selfInputCell3.getText())) {
                    selfInputCell3.setText(selfInputCell3.getText());
                    LogBuilder.moveCursorToEnd(selfInputCell3);
                } else {
                    selfInputCell3.setSelection(0);
                }
            }
            if (selfRightCell3 != null) {
                selfRightCell3.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (cellViewThree != null) {
                cellViewThree.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (textCell3 != null) {
                textCell3.setTextColor(Color.parseColor("#ff824a"));
                String text = "";
                if (discountItem != null) {
                    text += String.valueOf(discountItem.chapterCount);
                } else {
                    text = getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                }
                textCell3.setText(text);
            }
            if (selfLeftCell3 != null) {
                selfLeftCell3.setTextColor(Color.parseColor("#ff5519"));
            }
            if (selfInputCell3 != null) {
                selfInputCell3.setFocusable(true);
                selfInputCell3.requestFocus();
                selfInputCell3.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(selfInputCell3.getText())) {
                    selfInputCell3.setText(selfInputCell3.getText());
                    LogBuilder.moveCursorToEnd(selfInputCell3);
                } else {
                    selfInputCell3.setSelection(0);
                }
            }
            if (selfRightCell3 != null) {
                selfRightCell3.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        if (vipTextCell3 != null) {
            vipTextCell3.setTextColor(ColorUtil.getColor(R.color.NC1));
            setCouponText(vipTextCell3, discountItem);
        }
    }

    /**
     * Selection styling for cell 4. It differs from the other cells: the left and right labels
     * share the label's color, the input uses its own pair of colors, and an empty input also
     * makes the recharge text invisible.
     */
    public final void styleCell4(ChapterItem discountItem) {
        if (NightModeUtils.isNightMode()) {
            if (cellViewFour != null) {
                cellViewFour
                        .setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (textCell4 != null) {
                textCell4.setTextColor(Color.parseColor("#773214"));
                String text = "";
                if (discountItem != null) {
                    text += String.valueOf(discountItem.chapterCount);
                } else {
                    text = getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                }
                textCell4.setText(text);
            }
            if (selfLeftCell4 != null) {
                selfLeftCell4.setTextColor(Color.parseColor("#773214"));
            }
            if (selfInputCell4 != null) {
                selfInputCell4.setFocusable(true);
                selfInputCell4.requestFocus();
                selfInputCell4.setTextColor(Color.parseColor("#666666"));
                if (!TextUtils.isEmpty(selfInputCell4.getText())) {
                    selfInputCell4.setText(selfInputCell4.getText());
                    LogBuilder.moveCursorToEnd(selfInputCell4);
                } else {
                    // Only this cell hides selfChargeBeans when its input is empty, so a recharge
                    // line left over from an earlier selection is not shown next to an empty
                    // count.
                    selfInputCell4.setSelection(0);
                    if (selfChargeBeans != null) {
                        selfChargeBeans.setVisibility(View.INVISIBLE);
                    }
                }
            }
            if (selfRightCell4 != null) {
                selfRightCell4.setTextColor(Color.parseColor("#773214"));
            }
        } else {
            if (cellViewFour != null) {
                cellViewFour
                        .setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (textCell4 != null) {
                textCell4.setTextColor(Color.parseColor("#ff824a"));
                String text = "";
                if (discountItem != null) {
                    text += String.valueOf(discountItem.chapterCount);
                } else {
                    text = getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                }
                textCell4.setText(text);
            }
            if (selfLeftCell4 != null) {
                selfLeftCell4.setTextColor(Color.parseColor("#ff824a"));
            }
            if (selfInputCell4 != null) {
                selfInputCell4.setFocusable(true);
                selfInputCell4.requestFocus();
                selfInputCell4.setTextColor(Color.parseColor("#1f1f1f"));
                if (!TextUtils.isEmpty(selfInputCell4.getText())) {
                    selfInputCell4.setText(selfInputCell4.getText());
                    LogBuilder.moveCursorToEnd(selfInputCell4);
                } else {
                    selfInputCell4.setSelection(0);
                    if (selfChargeBeans != null) {
                        selfChargeBeans.setVisibility(View.INVISIBLE);
                    }
                }
            }
            if (selfRightCell4 != null) {
                selfRightCell4.setTextColor(Color.parseColor("#ff824a"));
            }
        }
        if (vipTextCell4 != null) {
            vipTextCell4.setTextColor(ColorUtil.getColor(R.color.NC1));
            setCouponText(vipTextCell4, discountItem);
        }
    }

    /**
     * 点击某个选项时，刷新UI
     */
    public final void selectChapterCount(int index, boolean shouldReport) {
        // Returns without changes when there are no items, so selectedChapter and the cell styling
        // stay as they were.
        if (chaptersInfo == null || chaptersInfo.items == null) {
            return;
        }
        if (chaptersInfo.items.size() == 0) {
            return;
        }
        // refreshMultiBuyStyle resets every cell to the unselected look and dereferences the
        // submit button and footer views, so setup and bindSubmit must have run. The chosen cell
        // is then restyled further down.
        boolean isNightMode = NightModeUtils.isNightMode();
        refreshMultiBuyStyle(isNightMode, PayType.MUTIBUY);
        // i runs from 2 to 5 and case i resets cell i − 1, so cells 1 to 4 get their count label
        // back, their self container hidden and the watcher detached. For example, i = 2 resets
        // cell 1. Cell 0 is not reset here.
        for (int i = 2; i < 6; i++) {
            switch (i) {
                case 2:
                    if (cellViewOne == null) {
                        break;
                    }
                    if (textCell1 != null) {
                        textCell1.setVisibility(View.VISIBLE);
                    }
                    if (textContainerCell1 != null) {
                        textContainerCell1.setVisibility(View.VISIBLE);
                    }
                    // Without a self container the watcher is not removed from that cell's input.
                    if (selfContainerCell1 == null) {
                        break;
                    }
                    selfContainerCell1.setVisibility(View.GONE);
                    if (selfInputCell1 != null) {
                        selfInputCell1.removeTextChangedListener(inputWatcher);
                    }
                    break;
                case 3:
                    if (cellViewTwo == null) {
                        break;
                    }
                    if (textCell2 != null) {
                        textCell2.setVisibility(View.VISIBLE);
                    }
                    if (textContainerCell2 != null) {
                        textContainerCell2.setVisibility(View.VISIBLE);
                    }
                    if (selfContainerCell2 == null) {
                        break;
                    }
                    selfContainerCell2.setVisibility(View.GONE);
                    if (selfInputCell2 != null) {
                        selfInputCell2.removeTextChangedListener(inputWatcher);
                    }
                    break;
                case 4:
                    if (cellViewThree == null) {
                        break;
                    }
                    if (textCell3 != null) {
                        textCell3.setVisibility(View.VISIBLE);
                    }
                    if (textContainerCell3 != null) {
                        textContainerCell3.setVisibility(View.VISIBLE);
                    }
                    if (selfContainerCell3 == null) {
                        break;
                    }
                    selfContainerCell3.setVisibility(View.GONE);
                    if (selfInputCell3 != null) {
                        selfInputCell3.removeTextChangedListener(inputWatcher);
                    }
                    break;
                case 5:
                    if (cellViewFour == null) {
                        break;
                    }
                    if (textCell4 != null) {
                        textCell4.setVisibility(View.VISIBLE);
                    }
                    if (textContainerCell4 != null) {
                        textContainerCell4.setVisibility(View.VISIBLE);
                    }
                    if (selfContainerCell4 == null) {
                        break;
                    }
                    selfContainerCell4.setVisibility(View.GONE);
                    if (selfInputCell4 != null) {
                        selfInputCell4.removeTextChangedListener(inputWatcher);
                    }
                    break;
            }
        }

        // An index below the item count picks a preset item. An equal or larger index is the
        // typed-count cell. For example, with 3 items, indices 0 to 2 are presets and index 3
        // opens the input in cell 3.
        int count = chaptersInfo.items.size();
        selectedChapter = null;
        boolean isVip = NovelPlayerManager.getInstance().isVip();
        if (index < count) {
            // Inside this branch the index is always below the item count, so this switch always
            // runs. It clears focus from the typed-count input, which sits in the cell numbered by
            // the item count. For example, 2 items means selfInputCell2.
            if (index != chaptersInfo.items.size()) {
                switch (chaptersInfo.items.size()) {
                    case 1:
                        if (selfInputCell1 != null) {
                            selfInputCell1.clearFocus();
                        }
                        break;
                    case 2:
                        if (selfInputCell2 != null) {
                            selfInputCell2.clearFocus();
                        }
                        break;
                    case 3:
                        if (selfInputCell3 != null) {
                            selfInputCell3.clearFocus();
                        }
                        break;
                    case 4:
                        if (selfInputCell4 != null) {
                            selfInputCell4.clearFocus();
                        }
                        break;
                }
            }
            // A chapterSelection of 0 marks a preset selection, so refreshCoupon ignores coupon
            // responses until a count is typed again.
            chapterSelection = 0;
            if (submitButton != null) {
                submitButton.setEnabled(true);
            }
            selectedChapter = chaptersInfo.items.get(index);
            // payStatus 1 means the balance covers the price. The balance line and submit label
            // follow, and the pay-status stat is reported only when shouldReport is true.
            if (selectedChapter.payStatus == 1) {
                // 足够支付的情况
                if (selfBeanArea != null) {
                    selfBeanArea.setVisibility(View.VISIBLE);
                    if (selfTotalBeans != null) {
                        selfTotalBeans.setVisibility(View.VISIBLE);
                        String text = getContext().getString(
                                R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable);
                        String content = String.format(text, "" + chaptersInfo.balanceBeans);
                        if (selfTotalBeans != null) {
                            selfTotalBeans.setText(content);
                        }
                        if (selfChargeBeans != null) {
                            selfChargeBeans.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                if (submitButton != null) {
                    submitButton.setText(R.string.novel_pay_preview_muti_chapter_buy_submit);
                    if (shouldReport) {
                        MultiRoleSelector.getInstance().reportStat(isVip ? "buy_chapters_vip" : "buy_chapters");
                    }
                }

            } else {
                if (selfBeanArea != null) {
                    selfBeanArea.setVisibility(View.VISIBLE);
                }
                if (selfTotalBeans != null) {
                    String text1 = getContext()
                            .getString(R.string.novel_pay_preview_muti_chapter_self_total_bean);
                    String content1 = String.format(text1, "" + chaptersInfo.balanceBeans);
                    if (selfTotalBeans != null) {
                        selfTotalBeans.setText(content1);

                    }
                    String text2 = getContext()
                            .getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean);
                    // The top-up amount comes from the chosen item, while the balance is shared
                    // from chaptersInfo.
                    String content2 = String.format(text2, "" + selectedChapter.rechargeBeans);
                    if (selfChargeBeans != null) {
                        selfChargeBeans.setVisibility(View.VISIBLE);
                        selfChargeBeans.setText(content2);
                    }
                }
                if (submitButton != null) {
                    submitButton.setText(R.string.novel_pay_preview_muti_chapter_buy_chargesubmit);
                    if (shouldReport) {
                        MultiRoleSelector.getInstance().reportStat(isVip ? "charge_buy_vip" : "charge_buy");
                    }
                }
            }
            // The chapter stat key is built from the item. A count of 100 or less gives
            // "<count>_chapters" and anything larger gives "left_chapters", with "_vip" added for
            // vip users. For example, 50 chapters for a vip user gives "50_chapters_vip". This
            // report is sent whatever shouldReport says.
            String statKey = "";
            if (selectedChapter.chapterCount <= 100 ) {
                statKey = statKey + selectedChapter.chapterCount + "_chapters";
            } else {
                statKey = "left_chapters";
            }

            if (isVip) {
                statKey += "_vip";
            }
            MultiRoleSelector.getInstance().reportChapterStat(statKey);
        } else {
            // Passing "" keeps any text already in the input. The coupon tip is hidden and submit
            // stays disabled until refreshCoupon gets data for the typed count. chapterSelection
            // is left as it is, so a restored count can still be matched.
            showSelfInput(index, "");
            hideCouponTip();
            if (submitButton != null) {
                submitButton.setEnabled(false);
            }
            // 自定义章节数的统计
            MultiRoleSelector.getInstance().reportChapterStat(isVip ?
                    "userdefined_chapters_vip" : "userdefined_chapters");
        }
        // With no preset item, selectedChapter is null and the price line shows 0.
        setNeedPay(selectedChapter);
        // Only indices 0 to 4 restyle a cell. A larger index changes no cell style.
        switch (index) {
            case 0:
                styleCell0(selectedChapter);
                break;
            case 1:
                styleCell1(selectedChapter);
                break;
            case 2:
                styleCell2(selectedChapter);
                break;
            case 3:
                styleCell3(selectedChapter);
                break;
            case 4:
                styleCell4(selectedChapter);
            default:
                break;
        }
        // Choosing any cell other than cell 4 hides cell 4's tag container, including a tag that
        // bindChaptersInfo showed there.
        if (index < 4) {
            tagContainerCell4.setVisibility(View.GONE);
        }
        lastSelectedIndex = index;
    }

    /**
     * 根据章节数据展示各个Cell
     */
    public final void bindChaptersInfo(PayChaptersInfo info) {
        // A null info leaves everything untouched. chaptersInfo is stored before the items are
        // checked, so an info with a null or empty list still replaces the old data and then
        // returns.
        if (info == null) {
            return;
        }
        this.chaptersInfo = info;
        List<ChapterItem> chapterList = info.items;
        if (chapterList == null || chapterList.size() <= 0) {
            return;
        }
        int size = info.items.size();
        List<ChapterItem> chapters = info.items;
        // The number of items decides the layout. Cells 0 to size are shown with their count
        // labels, the cell at index size serves as the typed-count cell, and the rest become
        // INVISIBLE so they keep their space. For example, 2 items show cells 0, 1 and 2 and hide
        // cells 3 and 4. A size above 4 changes no visibility.
        switch (size) {
            case 1:
                if (cellViewZero != null) {
                    cellViewZero.setVisibility(View.VISIBLE);
                    if (textCell0 != null) {
                        textCell0.setVisibility(View.VISIBLE);
                    }
                    if (textContainerCell0 != null) {
                        textContainerCell0.setVisibility(View.VISIBLE);
                    }
                    if (selfContainerCell0 != null) {
                        selfContainerCell0.setVisibility(View.GONE);
                    }
                }
                if (cellViewOne != null) {
                    cellViewOne.setVisibility(View.VISIBLE);
                    if (textCell1 != null) {
                        textCell1.setVisibility(View.VISIBLE);
                    }
                    if (textContainerCell1 != null) {
                        textContainerCell1.setVisibility(View.VISIBLE);
                    }
                    if (selfContainerCell1 != null) {
                        selfContainerCell1.setVisibility(View.GONE);
                    }
                }
                if (cellViewTwo != null) {
                    cellViewTwo.setVisibility(View.INVISIBLE);
                }
                if (cellViewThree != null) {
                    cellViewThree.setVisibility(View.INVISIBLE);
                }
                if (cellViewFour != null) {
                    cellViewFour.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                if (cellViewZero != null) {
                    cellViewZero.setVisibility(View.VISIBLE);
                    if (textCell0 != null) {
                        textCell0.setVisibility(View.VISIBLE);
                    }
                    if (textContainerCell0 != null) {
                        textContainerCell0.setVisibility(View.VISIBLE);
                    }
                    if (selfContainerCell0 != null) {
                        selfContainerCell0.setVisibility(View.GONE);
                    }
                }
                if (cellViewOne != null) {
                    cellViewOne.setVisibility(View.VISIBLE);
                    if (textCell1 != null) {
                        textCell1.setVisibility(View.VISIBLE);
                    }
                    if (textContainerCell1 != null) {
                        textContainerCell1.setVisibility(View.VISIBLE);
                    }
                    if (selfContainerCell1 != null) {
                        selfContainerCell1.setVisibility(View.GONE);
                    }
                }
                if (cellViewTwo != null) {
                    cellViewTwo.setVisibility(View.VISIBLE);
                    if (textCell2 != null) {
                        textCell2.setVisibility(View.VISIBLE);
                    }
                    if (textContainerCell2 != null) {
                        textContainerCell2.setVisibility(View.VISIBLE);
                    }
                    if (selfContainerCell2 != null) {
                        selfContainerCell2.setVisibility(View.GONE);
                    }
                }
                if (cellViewThree != null) {
                    cellViewThree.setVisibility(View.INVISIBLE);
                }
                if (cellViewFour != null) {
                    cellViewFour.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                if (cellViewZero != null) {
                    cellViewZero.setVisibility(View.VISIBLE);
                    if (textCell0 != null) {
                        textCell0.setVisibility(View.VISIBLE);
                    }
                    if (textContainerCell0 != null) {
                        textContainerCell0.setVisibility(View.VISIBLE);
                    }
                    if (selfContainerCell0 != null) {
                        selfContainerCell0.setVisibility(View.GONE);
                    }
                }
                if (cellViewOne != null) {
                    cellViewOne.setVisibility(View.VISIBLE);
                    if (textCell1 != null) {
                        textCell1.setVisibility(View.VISIBLE);
                    }
                    if (textContainerCell1 != null) {
                        textContainerCell1.setVisibility(View.VISIBLE);
                    }
                    if (selfContainerCell1 != null) {
                        selfContainerCell1.setVisibility(View.GONE);
                    }
                }
                if (cellViewTwo != null) {
                    cellViewTwo.setVisibility(View.VISIBLE);
                    if (textCell2 != null) {
                        textCell2.setVisibility(View.VISIBLE);
                    }
                    if (textContainerCell2 != null) {
                        textContainerCell2.setVisibility(View.VISIBLE);
                    }
                    if (selfContainerCell2 != null) {
                        selfContainerCell2.setVisibility(View.GONE);
                    }
                }
                if (cellViewThree != null) {
                    cellViewThree.setVisibility(View.VISIBLE);
                    if (textCell3 != null) {
                        textCell3.setVisibility(View.VISIBLE);
                    }
                    if (textContainerCell3 != null) {
                        textContainerCell3.setVisibility(View.VISIBLE);
                    }
                    if (selfContainerCell3 != null) {
                        selfContainerCell3.setVisibility(View.GONE);
                    }
                }
                if (cellViewFour != null) {
                    cellViewFour.setVisibility(View.INVISIBLE);
                }
                break;
            case 4:
                if (cellViewZero != null) {
                    cellViewZero.setVisibility(View.VISIBLE);
                    if (textCell0 != null) {
                        textCell0.setVisibility(View.VISIBLE);
                    }
                    if (textContainerCell0 != null) {
                        textContainerCell0.setVisibility(View.VISIBLE);
                    }
                    if (selfContainerCell0 != null) {
                        selfContainerCell0.setVisibility(View.GONE);
                    }
                }
                if (cellViewOne != null) {
                    cellViewOne.setVisibility(View.VISIBLE);
                    if (textCell1 != null) {
                        textCell1.setVisibility(View.VISIBLE);
                    }
                    if (textContainerCell1 != null) {
                        textContainerCell1.setVisibility(View.VISIBLE);
                    }
                    if (selfContainerCell1 != null) {
                        selfContainerCell1.setVisibility(View.GONE);
                    }
                }
                if (cellViewTwo != null) {
                    cellViewTwo.setVisibility(View.VISIBLE);
                    if (textCell2 != null) {
                        textCell2.setVisibility(View.VISIBLE);
                    }
                    if (textContainerCell2 != null) {
                        textContainerCell2.setVisibility(View.VISIBLE);
                    }
                    if (selfContainerCell2 != null) {
                        selfContainerCell2.setVisibility(View.GONE);
                    }
                }
                if (cellViewThree != null) {
                    cellViewThree.setVisibility(View.VISIBLE);
                    if (textCell3 != null) {
                        textCell3.setVisibility(View.VISIBLE);
                    }
                    if (textContainerCell3 != null) {
                        textContainerCell3.setVisibility(View.VISIBLE);
                    }
                    if (selfContainerCell3 != null) {
                        selfContainerCell3.setVisibility(View.GONE);
                    }
                }
                if (cellViewFour != null) {
                    cellViewFour.setVisibility(View.VISIBLE);
                    if (textCell4 != null) {
                        textCell4.setVisibility(View.VISIBLE);
                    }
                    if (textContainerCell4 != null) {
                        textContainerCell4.setVisibility(View.VISIBLE);
                    }
                    if (selfContainerCell4 != null) {
                        selfContainerCell4.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
        // reportStat sends one user-defined stat and then one chapter-count stat per non-null
        // item. The keys follow the same scheme as in selectChapterCount: "<count>_chapters" for
        // 100 or fewer, otherwise "left_chapters", plus "_vip".
        boolean isVip = NovelPlayerManager.getInstance().isVip();
        MultiRoleSelector.getInstance().reportStat(isVip ? "userdefined_chapters_vip" : "userdefined_chapters");
        for (int i = 0; i < size; i++) {
            ChapterItem item = chapters.get(i);
            if (item != null) {
                String statKey;
                if (item.chapterCount <= 100) {
                    statKey = item.chapterCount + "_chapters";
                } else {
                    statKey = "left_chapters";
                }
                if (isVip) {
                    statKey = statKey + "_vip";
                }
                MultiRoleSelector.getInstance().reportStat(statKey);
            }
            // Only items 0 to 3 get their count label and vip line here. A fifth item and any
            // after it are skipped by the continue.
            if (item != null) {
                TextView couponView;
                switch (i) {
                    case 0:
                        if (textCell0 != null) {
                            textCell0.setText(String.valueOf(item.chapterCount));
                        }
                        couponView = vipTextCell0;
                        break;
                    case 1:
                        if (textCell1 != null) {
                            textCell1.setText(String.valueOf(item.chapterCount));
                        }
                        couponView = vipTextCell1Alt;
                        break;
                    case 2:
                        if (textCell2 != null) {
                            textCell2.setText(String.valueOf(item.chapterCount));
                        }
                        couponView = vipTextCell2;
                        break;
                    case 3:
                        if (textCell3 != null) {
                            textCell3.setText(String.valueOf(item.chapterCount));
                        }
                        couponView = vipTextCell3;
                        break;
                    default:
                        continue;
                }
                setCouponText(couponView, item);
            }
        }
        for (int i = 0; i < size; i++) {
            ChapterItem item = chapters.get(i);
            PayCouponInfo tagInfo;
            // The tag is shown only when the item's coupon info has all five strings non-empty. An
            // item without a complete tag leaves that cell's tag container as it was.
            boolean hasTag = item != null && (tagInfo = item.couponInfo) != null
                    && !TextUtils.isEmpty(tagInfo.dayTextColor)
                    && !TextUtils.isEmpty(item.couponInfo.title)
                    && !TextUtils.isEmpty(item.couponInfo.nightTextColor)
                    && !TextUtils.isEmpty(item.couponInfo.nightIconUrl)
                    && !TextUtils.isEmpty(item.couponInfo.dayIconUrl);
            if (!hasTag) {
                continue;
            }
            switch (i) {
                case 0:
                    tagContainerCell0.setVisibility(View.VISIBLE);
                    if (tagTextCell0 != null) {
                        tagTextCell0.setText(chapters.get(i).couponInfo.title);
                        tagTextCell0.setTextColor(Color.parseColor(NightModeUtils.isNightMode()
                                ? chapters.get(i).couponInfo.nightTextColor : chapters.get(i).couponInfo.dayTextColor));
                    }
                    if (tagIconCell0 != null) {
                        tagIconCell0.setImageURI(NightModeUtils.isNightMode()
                                ? chapters.get(i).couponInfo.nightIconUrl : chapters.get(i).couponInfo.dayIconUrl);
                        // Each cell posts its own task type, which runs after the icon's image URI
                        // has been set.
                        tagIconCell0.post(new CellZeroTagIconTask(this));
                    }
                    break;
                case 1:
                    tagContainerCell1.setVisibility(View.VISIBLE);
                    if (tagTextCell1 != null) {
                        tagTextCell1.setText(chapters.get(i).couponInfo.title);
                        tagTextCell1.setTextColor(Color.parseColor(NightModeUtils.isNightMode()
                                ? chapters.get(i).couponInfo.nightTextColor : chapters.get(i).couponInfo.dayTextColor));
                    }
                    if (tagIconCell1 != null) {
                        tagIconCell1.setImageURI(NightModeUtils.isNightMode()
                                ? chapters.get(i).couponInfo.nightIconUrl : chapters.get(i).couponInfo.dayIconUrl);
                        tagIconCell1.post(new CellOneTagIconTask(this));
                    }
                    break;
                case 2:
                    tagContainerCell2.setVisibility(View.VISIBLE);
                    if (tagTextCell2 != null) {
                        tagTextCell2.setText(chapters.get(i).couponInfo.title);
                        tagTextCell2.setTextColor(Color.parseColor(NightModeUtils.isNightMode()
                                ? chapters.get(i).couponInfo.nightTextColor : chapters.get(i).couponInfo.dayTextColor));
                    }
                    if (tagIconCell2 != null) {
                        tagIconCell2.setImageURI(NightModeUtils.isNightMode()
                                ? chapters.get(i).couponInfo.nightIconUrl : chapters.get(i).couponInfo.dayIconUrl);
                        tagIconCell2.post(new PayImageCallback(this));
                    }
                    break;
                case 3:
                    tagContainerCell3.setVisibility(View.VISIBLE);
                    if (tagTextCell3 != null) {
                        tagTextCell3.setText(chapters.get(i).couponInfo.title);
                        tagTextCell3.setTextColor(Color.parseColor(NightModeUtils.isNightMode()
                                ? chapters.get(i).couponInfo.nightTextColor : chapters.get(i).couponInfo.dayTextColor));
                    }
                    if (tagIconCell3 != null) {
                        tagIconCell3.setImageURI(NightModeUtils.isNightMode()
                                ? chapters.get(i).couponInfo.nightIconUrl : chapters.get(i).couponInfo.dayIconUrl);
                        tagIconCell3.post(new PayImageCallbackTwo(this));
                    }
                    break;
                case 4:
                    tagContainerCell4.setVisibility(View.VISIBLE);
                    if (tagTextCell4 != null) {
                        tagTextCell4.setText(chapters.get(i).couponInfo.title);
                        tagTextCell4.setTextColor(Color.parseColor(NightModeUtils.isNightMode()
                                ? chapters.get(i).couponInfo.nightTextColor : chapters.get(i).couponInfo.dayTextColor));
                    }
                    if (tagIconCell4 != null) {
                        tagIconCell4.setImageURI(NightModeUtils.isNightMode()
                                ? chapters.get(i).couponInfo.nightIconUrl : chapters.get(i).couponInfo.dayIconUrl);
                        tagIconCell4.post(new PayTagCallback(this));
                    }
                    break;
                default:
                    break;
            }
        }
        // A previous selection is kept across rebinding. Only when the saved typed count is at
        // least 0 and below info.chapterCount is it put back into the input, the price is shown as
        // "--", and the picker and chapterSelection get the saved count. With no previous
        // selection, index 0 is chosen.
        int index = this.lastSelectedIndex;
        if (index >= 0) {
            int customCount = this.savedDefaultCount;
            // 恢复上次自定义输入的章节数
            if (customCount >= 0 && customCount < info.chapterCount) {
                setPriceText("--");
                showSelfInput(index, String.valueOf(this.savedDefaultCount));
                if (pickerPresenter != null) {
                    pickerPresenter.updateCustomCount(chapterSelection = this.savedDefaultCount);
                }
            }
        } else {
            index = 0;
        }
        // Reselecting resets every cell, picks the preset or typed-count path, and reports stats
        // with shouldReport set to true.
        selectChapterCount(index, true);
        // The discount comes from the chosen preset item or, for a typed count, from couponData.
        // When neither is present, the tip and arrow are hidden.
        DiscountInfo coupon = null;
        if (selectedChapter != null) {
            coupon = selectedChapter.discount;
        } else if (couponData != null) {
            coupon = couponData.discount;
        }
        if (coupon != null) {
            if (couponDetailTip != null) {
                couponDetailTip.setVisibility(View.VISIBLE);
            }
            if (couponArrow != null) {
                couponArrow.setVisibility(View.VISIBLE);
            }
        } else {
            hideCouponTip();
        }
    }

    /**
     * Shows the item's vipText, or removes the view with GONE when that text is empty. A null view
     * or a null item leaves the view unchanged.
     */
    public final void setCouponText(TextView textView, ChapterItem chapter) {
        if (textView == null || chapter == null) {
            return;
        }
        String text = chapter.vipText;
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Builds a new preview panel every time, with parentView cast to ViewGroup, so setup must have
     * stored a ViewGroup parent first.
     */
    public final void showDiscountDialogInstance(PayChapterInfo payChapterInfo) {
        PayPreviewView discountDialog = new PayPreviewView(
                this.getContext(), (ViewGroup) parentView, presenter);
        discountDialog.bind(PayType.DISCOUNT, payChapterInfo);
        // Called after bind, so the navigation reset acts on the panel already bound to the
        // discount data.
        discountDialog.resetDiscountNavigation();
    }

    /**
     * The argument is dereferenced to attach PayBackClickListener, so it must not be null.
     */
    public void setBackImageView(ImageView backImageView) {
        this.backImageView = backImageView;
        backImageView.setOnClickListener(new PayBackClickListener(this));
    }

    /**
     * Only stores the listener. getOnBackIconClickListener exposes it to other code.
     */
    public void setOnBackIconClickListener(View.OnClickListener onBackIconClickListener) {
        this.onBackIconClickListener = onBackIconClickListener;
    }

    /**
     * A null or empty string becomes "", and the text goes only into self-input vip lines that are
     * currently visible. For cell 1 that line is vipTextCell1.
     */
    public final void setSelfInputTextAll(String textAll) {
        if (TextUtils.isEmpty(textAll)) {
            textAll = "";
        }
        if (vipSelfTextCell0 != null && vipSelfTextCell0.getVisibility() == View.VISIBLE) {
            vipSelfTextCell0.setText(textAll);
        }
        if (vipTextCell1 != null && vipTextCell1.getVisibility() == View.VISIBLE) {
            vipTextCell1.setText(textAll);
        }
        if (vipSelfTextCell2 != null && vipSelfTextCell2.getVisibility() == View.VISIBLE) {
            vipSelfTextCell2.setText(textAll);
        }
        if (vipSelfTextCell3 != null && vipSelfTextCell3.getVisibility() == View.VISIBLE) {
            vipSelfTextCell3.setText(textAll);
        }
        if (vipSelfTextCell4 != null && vipSelfTextCell4.getVisibility() == View.VISIBLE) {
            vipSelfTextCell4.setText(textAll);
        }
    }

    /**
     * Only PayType.MUTIBUY resets the colors and backgrounds, to the unselected look for the
     * current theme. Every other type only refreshes the self vip line colors. All these views are
     * used without a null check, so bindSubmit must have run first.
     */
    public final void refreshMultiBuyStyle(boolean isDarkTheme, PayType payType) {
        if (payType == PayType.MUTIBUY) {
            selfTotalBeans.setTextColor(ColorUtil.getColor(R.color.GC1));
            totalPriceText.setTextColor(ColorUtil.getColor(R.color.GC1));
            textCell0.setTextColor(ColorUtil.getColor(R.color.GC1));

            if (vipTextCell0 != null) {
                vipTextCell0.setTextColor(ColorUtil.getColor(R.color.GC3));
            }
            textCell1.setTextColor(ColorUtil.getColor(R.color.GC1));
            if (vipTextCell1Alt != null) {
                vipTextCell1Alt.setTextColor(ColorUtil.getColor(R.color.GC3));
            }
            textCell2.setTextColor(ColorUtil.getColor(R.color.GC1));
            if (vipTextCell2 != null) {
                vipTextCell2.setTextColor(ColorUtil.getColor(R.color.GC3));
            }
            textCell3.setTextColor(ColorUtil.getColor(R.color.GC1));
            if (vipTextCell3 != null) {
                vipTextCell3.setTextColor(ColorUtil.getColor(R.color.GC3));
            }
            textCell4.setTextColor(ColorUtil.getColor(R.color.GC1));
            if (vipTextCell4 != null) {
                vipTextCell4.setTextColor(ColorUtil.getColor(R.color.GC3));
            }

            // The labels and inputs of all five self containers get the base color. styleCellN
            // then overrides the chosen cell, which is why selectChapterCount calls this method
            // first.
            selfLeftCell0.setTextColor(ColorUtil.getColor(R.color.GC1));
            selfRightCell0.setTextColor(ColorUtil.getColor(R.color.GC1));
            selfInputCell0.setTextColor(ColorUtil.getColor(R.color.GC1));

            selfLeftCell1.setTextColor(ColorUtil.getColor(R.color.GC1));
            selfRightCell1.setTextColor(ColorUtil.getColor(R.color.GC1));
            selfInputCell1.setTextColor(ColorUtil.getColor(R.color.GC1));

            selfLeftCell2.setTextColor(ColorUtil.getColor(R.color.GC1));
            selfRightCell2.setTextColor(ColorUtil.getColor(R.color.GC1));
            selfInputCell2.setTextColor(ColorUtil.getColor(R.color.GC1));

            selfLeftCell3.setTextColor(ColorUtil.getColor(R.color.GC1));
            selfRightCell3.setTextColor(ColorUtil.getColor(R.color.GC1));
            selfInputCell3.setTextColor(ColorUtil.getColor(R.color.GC1));

            selfLeftCell4.setTextColor(ColorUtil.getColor(R.color.GC1));
            selfRightCell4.setTextColor(ColorUtil.getColor(R.color.GC1));
            selfInputCell4.setTextColor(ColorUtil.getColor(R.color.GC1));

            // isDarkTheme selects the night or day resources for the submit button, the coupon
            // arrow, the recharge text and all five cell backgrounds.
            if (isDarkTheme) {
                couponDetailTip.setTextColor(Color.parseColor("#555555"));
                submitButton.setTextColor(Color.parseColor("#80FFFFFF"));
                submitButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
                couponArrow.setImageDrawable(getContext().getResources()
                        .getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night));
                selfChargeBeans.setTextColor(Color.parseColor("#773214"));
                cellViewZero.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                cellViewOne.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                cellViewTwo.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                cellViewThree.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                cellViewFour.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);

            } else {
                couponDetailTip.setTextColor(Color.parseColor("#66000000"));
                submitButton.setTextColor(Color.parseColor("#FFFFFF"));
                submitButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
                couponArrow.setImageDrawable(getContext().getResources()
                        .getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
                selfChargeBeans.setTextColor(Color.parseColor("#ff824a"));
                cellViewZero.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                cellViewOne.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                cellViewTwo.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                cellViewThree.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                cellViewFour.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
            }
        }
        // Runs for every pay type, after the MUTIBUY branch when it applies.
        refreshVipTextColor();
    }

    /**
     * Colors the five self-input vip lines. For cell 1 that line is vipTextCell1. Each view is
     * null-checked.
     */
    public final void refreshVipTextColor() {
        if (vipSelfTextCell0 != null) {
            vipSelfTextCell0.setTextColor(ColorUtil.getColor(R.color.GC4));
        }
        if (vipTextCell1 != null) {
            vipTextCell1.setTextColor(ColorUtil.getColor(R.color.GC4));
        }
        if (vipSelfTextCell2 != null) {
            vipSelfTextCell2.setTextColor(ColorUtil.getColor(R.color.GC4));
        }
        if (vipSelfTextCell3 != null) {
            vipSelfTextCell3.setTextColor(ColorUtil.getColor(R.color.GC4));
        }
        if (vipSelfTextCell4 != null) {
            vipSelfTextCell4.setTextColor(ColorUtil.getColor(R.color.GC4));
        }
    }
}
