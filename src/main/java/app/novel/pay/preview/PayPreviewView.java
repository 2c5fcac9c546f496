/*
 * Builds and drives a bottom popup that previews a chapter purchase in one of four panels:
 * discount detail, account info, multi-chapter buy, or half-buy options. bind inflates the layout
 * for the requested PayType, moves the panel into the popup container, themes it for day or night,
 * fills it, and animates it in; the popup itself opens only for the first panel shown. Selection
 * state lives in shared fields that applyTheme, the per-cell style methods, selectBuyOption,
 * selectHalfBuyItem and refreshCustomCountPrice all read and write. Static accessors expose those
 * fields to helper objects built with this view. Closing a panel plays a slide-out and a container
 * fade, then onPanelClosed posts the dismissal 350 ms later.
 */
package app.novel.pay.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import shared.builder.strings.helper.LogBuilder;
import sdk.core.novel.settings.host.network.NovelNetworkHelper;
import app.core.novel.data.pay.AutoBuyInfo;
import app.core.novel.data.pay.DiscountInfo;
import app.core.novel.data.pay.HalfBuyInfo;
import app.core.novel.data.pay.HalfBuyItem;
import app.core.novel.data.pay.PayCouponInfo;
import app.core.novel.data.pay.PayTagInfo;
import app.core.novel.data.pay.model.AccountInfo;
import app.core.novel.data.pay.model.DiscountSaveAll;
import app.core.novel.data.pay.model.DiscountSum;
import app.core.novel.data.pay.model.PayChapterInfo;
import app.novel.log.NovelLogger;
import app.core.novel.feature.common.view.NovelViewUtils;
import app.novel.core.module.tts.util.AppUtils;
import app.novel.ui.color.ColorUtil;
import sdk.core.novel.browser.env.AppContext;
import sdk.core.novel.browser.theme.ThemeInflater;
import sdk.novel.core.skin.night.NightModeUtils;
import ixvetro.core.novel.util.NovelUtils;

import reader.business.pay.model.chapter.PayChaptersInfo;
import reader.business.pay.model.chapter.PayCouponData;
import reader.business.pay.ui.panel.preview.type.PayType;

/**
 * Handles taps on panel headers, close and back icons and the coupon tip. The constructor sets the
 * popup window's callback to this instance, which bind later casts back to reach onPreviewShown.
 */
public class PayPreviewView
        implements View.OnClickListener, PayPreviewCallback, PayPreviewListener {

    /**
     * Key sent with the half-buy panel's show event and with its back and close click events.
     */
    public String payTrackingKey = "chapter_purchase";

    public Context mContext;
    /**
     * Price data for the count typed into the custom-count cell. refreshCustomCountPrice applies
     * it only while its chapterCount still matches mSelectedIndexValue; selectBuyOption takes its
     * button text, and getSelectedPrice falls back on its price when no fixed option is selected.
     */
    public PayCouponData mHalfBuyModel;

    /**
     * Root returned by LayoutInflater.inflate with attachToRoot true, which is mParentView itself.
     * The init methods search it for their panel, then move that panel into mContainer.
     */
    public View mInflatedView;
    public View mMultiBuyView;
    public ImageView mMultiBuyCloseIcon;
    public TextView mMultiBuyTitle;

    /**
     * Views of multi-buy cell 0. Each of the five cells has a text container that shows a fixed
     * chapter count and a second container holding an EditText for a custom count; only one of the
     * two is visible at a time.
     */
    public TextView mCell0Text;
    public TextView mCell0VipText;
    public TextView mCell0SelfLeft;
    public TextView mCell0SelfRight;
    public EditText mCell0SelfInput;
    public TextView mCell0VipSelfText;
    public View mCell0Row;
    public View mCell0Container;
    public View mCell0TextContainer;
    public View mCell0TagContainer;
    public NovelContainerImageView mCell0TagIcon;
    public TextView mCell0TagText;

    public TextView mCell1Text;
    public TextView mCell1VipText;
    public TextView mCell1SelfLeft;
    public TextView mCell1SelfRight;
    public EditText mCell1SelfInput;
    public TextView mCell1VipSelfText;
    public View mCell1Row;
    public View mCell1Container;
    public View mCell1TextContainer;
    public View mCell1TagContainer;
    public NovelContainerImageView mCell1TagIcon;
    public TextView mCell1TagText;

    public TextView mCell2Text;
    public TextView mCell2VipText;
    public TextView mCell2SelfLeft;
    public TextView mCell2SelfRight;
    public EditText mCell2SelfInput;
    public TextView mCell2VipSelfText;
    public View mCell2Row;
    public View mCell2Container;
    public View mCell2TextContainer;
    public View mCell2TagContainer;
    public NovelContainerImageView mCell2TagIcon;
    public TextView mCell2TagText;

    public TextView mCell3Text;
    public TextView mCell3VipText;
    public TextView mCell3SelfLeft;
    public TextView mCell3SelfRight;
    public EditText mCell3SelfInput;
    public TextView mCell3VipSelfText;
    public TextView mCell3TagText;
    public NovelContainerImageView mCell3TagIcon;
    public View mCell3Row;
    public View mCell3Container;
    public View mCell3TextContainer;
    public View mCell3TagContainer;

    public TextView mCell4Text;
    public TextView mCell4VipText;
    public TextView mCell4SelfLeft;
    public TextView mCell4SelfRight;
    public EditText mCell4SelfInput;
    public TextView mCell4VipSelfText;
    public TextView mCell4TagText;
    public NovelContainerImageView mCell4TagIcon;
    public View mCell4Row;
    public View mCell4Container;
    public View mCell4TextContainer;
    public View mCell4TagContainer;

    /**
     * Shared views under the multi-buy grid: total price line, coupon badge beside the pay button,
     * and the coupon-detail tip with its arrow, both of which open the discount panel.
     */
    public TextView mTotalPriceText;
    public TextView mPayButtonCouponText;
    public TextView mCouponTipText;
    public ImageView mCouponArrowIcon;
    /**
     * Not bound by initMultiBuyView. showSelfInput points these three fields at the tag views of
     * whichever cell hosts the custom input, so refreshCustomCountPrice draws the coupon tag
     * inside that cell.
     */
    public View mCouponInfoView;
    public NovelContainerImageView mCouponIcon;
    public TextView mCouponTitleText;

    /**
     * Balance line and recharge line in the balance area; the recharge line is set INVISIBLE when
     * the current balance covers the price.
     */
    public TextView mSelfTotalText;
    public TextView mSelfChargeText;

    public Button mSubmitButton;
    public View mBalanceArea;

    /**
     * Index of the chosen multi-buy cell; -1 means nothing chosen yet, and bindMulti then selects
     * cell 0. removeMultiBuyView resets both fields to -1.
     */
    public int mSelectedBuyIndex = -1;
    /**
     * Custom count kept across rebinds; bindMulti refills the input with it only when it is at
     * least 0 and below the model's chapterCount.
     */
    public int mSelectedSelfCount = -1;

    public ViewGroup mParentView;
    /**
     * Model last passed to bindMulti; the price and balance methods read its totalPriceTitle,
     * balanceBeans and couponText, so they need bindMulti to have run.
     */
    public PayChaptersInfo mMultiBuyModel;
    /**
     * Fixed option currently selected; null while the custom-count cell is selected, which makes
     * the price and discount lookups use mHalfBuyModel instead.
     */
    public PayChaptersInfo.ChapterItem mSelectedChapterItem;

    public View mAccountView;
    public TextView mAccountTitle;
    public TextView mAccountLeftUp;
    public TextView mAccountLeftBottom;
    public TextView mAccountRightUp;
    public TextView mAccountRightBottom;
    public TextView mAccountSumDesc;

    /**
     * Views of the half-buy panel, which lists up to six priced options in rows 0 to 5 above a pay
     * line, a balance line and a submit button.
     */
    public View mHalfBuyView;
    public View mHalfBuyCell0Row;
    public TextView mHalfBuyCell0Text;
    public TextView mHalfBuyCell0Price;
    public View mHalfBuyCell0TagContainer;
    public NovelContainerImageView mHalfBuyCell0TagIcon;
    public TextView mHalfBuyCell0TagText;

    public View mHalfBuyCell1Row;
    public TextView mHalfBuyCell1Text;
    public TextView mHalfBuyCell1Price;
    public View mHalfBuyCell1TagContainer;
    public NovelContainerImageView mHalfBuyCell1TagIcon;
    public TextView mHalfBuyCell1TagText;

    public View mHalfBuyCell2Row;
    public TextView mHalfBuyCell2Text;
    public TextView mHalfBuyCell2Price;
    public View mHalfBuyCell2TagContainer;
    public NovelContainerImageView mHalfBuyCell2TagIcon;
    public TextView mHalfBuyCell2TagText;

    public View mHalfBuyCell3Row;
    public TextView mHalfBuyCell3Text;
    public TextView mHalfBuyCell3Price;
    public View mHalfBuyCell3TagContainer;
    public NovelContainerImageView mHalfBuyCell3TagIcon;
    public TextView mHalfBuyCell3TagText;

    public View mHalfBuyCell4Row;
    public TextView mHalfBuyCell4Text;
    public TextView mHalfBuyCell4Price;
    public View mHalfBuyCell4TagContainer;
    public NovelContainerImageView mHalfBuyCell4TagIcon;
    public TextView mHalfBuyCell4TagText;

    public View mHalfBuyCell5Row;
    public TextView mHalfBuyCell5Text;
    public TextView mHalfBuyCell5Price;
    public View mHalfBuyCell5TagContainer;
    public NovelContainerImageView mHalfBuyCell5TagIcon;
    public TextView mHalfBuyCell5TagText;

    public TextView mHalfBuyPayText;
    public TextView mHalfBuyBalanceText;
    public Button mHalfBuySubmitButton;

    public View mHalfBuyBackContainer;
    public ImageView mHalfBuyBackIcon;
    public ImageView mHalfBuyCloseIcon;
    public TextView mHalfBuyTitleText;
    public TextView mHalfBuyTopOperationText;
    public View mHalfBuyTopContainer;
    public View mHalfBuyBottomContainer;
    public View mHalfBuyAccountContainer;
    public TextView mHalfBuyBottomText;
    public ImageView mHalfBuyBottomIcon;
    /**
     * Created in inflate before bindHalfBuyViews runs, because that method attaches it to the
     * rows, the bottom link and the submit button; binding earlier would attach null.
     */
    public View.OnClickListener mHalfBuyClickListener;

    /**
     * Six animations built once in the constructor and shared by every panel; the open, close and
     * back paths in bind and onClick choose among them.
     */
    public Animation mTranslateAnimation;
    public Animation mAlphaInAnimation;
    public Animation mAlphaOutAnimation;
    public Animation mSlideOutAnimation;
    public Animation mSlideInAnimation;
    public Animation mTranslateOutAnimation;

    public View mDiscountView;
    public ImageView mDiscountBackIcon;
    public TextView mDiscountTitle;
    public ImageView mDiscountCloseIcon;
    /**
     * Four slots per column, so bind shows at most four discount lines and skips any further ones.
     */
    public TextView[] mDiscountDescViews = new TextView[4];
    public TextView[] mDiscountBeanViews = new TextView[4];
    public TextView[] mDiscountDoc1Views = new TextView[4];
    public TextView[] mDiscountDoc2Views = new TextView[4];
    public TextView[] mDiscountTagTextViews = new TextView[4];
    public NovelContainerImageView[]
            mDiscountTagIconViews =
            new NovelContainerImageView[4];
    public View mDiscountDivider;
    public TextView mDiscountSaveAll;
    public TextView mDiscountSumDesc;
    public TextView mDiscountSumBean;
    public View mDiscountBackView;
    public View mDiscountCloseView;
    public ImageView mDiscountDetailIcon;
    /**
     * Container created by the popup window; every panel is removed from its inflated parent and
     * added here, and fades with it.
     */
    public ViewGroup mContainer;
    public ViewGroup mPopupWindowContent;
    public PreviewPopupWindow mPopupWindow;
    /**
     * True while the discount panel is stacked over the multi-buy panel after a tap on the coupon
     * tip. It makes bind slide the panel in from the side without reopening the popup, and makes
     * its close icon slide back instead of closing. onPanelClosed clears it.
     */
    public boolean mIsDiscountShowing = false;
    /**
     * Set through setCouponShowing; when true the half-buy panel opens with a side slide, shows a
     * back icon instead of the close icon, and closing it returns to the multi-buy panel.
     */
    public boolean mIsCouponShowing = false;

    /**
     * Row suggested by bindHalfBuyOptions as the first whose price covers the missing beans;
     * Integer.MAX_VALUE when no row covers them.
     */
    public int mSuggestedHalfBuyIndex = 0;
    public int mHalfBuyIndex = 0;
    public HalfBuyItem mSelectedHalfBuyItem;
    /**
     * Watcher for the custom-count inputs, created in inflate for the multi-buy layout.
     * selectBuyOption detaches it from cells 1 to 4 and showSelfInput re-attaches it to the active
     * cell only.
     */
    public TextWatcher mSelfInputWatcher;
    public View.OnClickListener mMultiCellClickListener;
    public HalfBuyInfo mHalfBuyInfo;

    /**
     * Auto-buy panel, created on the first bindMulti whose autoBuyInfo mode is not 1 and refreshed
     * on later binds.
     */
    public SelfInputPanel mSelfInputPanel;

    /**
     * Picker notified of loading state and of the custom count; null is tolerated at each call
     * site.
     */
    public ChapterPickerView mPayPreviewCallback;
    /**
     * Custom chapter count now entered; 0 when a fixed option is selected. refreshCustomCountPrice
     * uses it to drop prices fetched for an older count.
     */
    public int mSelectedIndexValue;

    public PayPreviewView(Context context, ViewGroup parentView,
            ChapterPickerView payPreviewCallback) {
        // Rises from one panel height below to its place over 350 ms; used for the first panel
        // that opens. Its listener runs for every panel that rises with it, not just the discount
        // panel.
        mTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mTranslateAnimation.setDuration(350);
        mTranslateAnimation.setAnimationListener(new DiscountShowListener(this));
        // Container fade-in of 350 ms, delayed 100 ms behind the panel's rise.
        mAlphaInAnimation = new AlphaAnimation(0f, 1f);
        mAlphaInAnimation.setDuration(350);
        mAlphaInAnimation.setStartOffset(100);
        // Container fade-out of 100 ms, started by every close path; its listener runs when the
        // fade ends.
        mAlphaOutAnimation = new AlphaAnimation(1f, 0f);
        mAlphaOutAnimation.setAnimationListener(new DiscountHideListener(this));
        mAlphaOutAnimation.setDuration(100);
        // Drops the panel by its own height over 100 ms when the popup closes from the first
        // panel.
        mSlideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mSlideOutAnimation.setDuration(100);
        mSlideOutAnimation.setAnimationListener(new PreviewBackAnimationListener(this));
        // Enters from one panel width to the right over 350 ms; used when a panel opens on top of
        // the multi-buy panel.
        mSlideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        mSlideInAnimation.setDuration(350);
        // Leaves to the right over 100 ms; used when a stacked panel goes back to the multi-buy
        // panel.
        mTranslateOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        mTranslateOutAnimation.setDuration(100);
        mTranslateOutAnimation.setAnimationListener(new PreviewExitAnimationListener(this));
        mContext = context;
        // With a null parent, mParentView stays null and inflate skips every layout, so no panel
        // views get bound.
        if (parentView != null) {
            mParentView = parentView;
        }
        // The popup is built around the parent view; its callback, container and content view are
        // read right after so panels and the auto-buy panel have somewhere to attach.
        mPopupWindow = new PreviewPopupWindow(mParentView);
        mPopupWindow.callback = this;
        mContainer = mPopupWindow.createContainer();
        mPopupWindowContent = mPopupWindow.contentView;
        mPayPreviewCallback = payPreviewCallback;
    }

    /**
     * Hides the coupon tag view that showSelfInput last designated; a null field is tolerated.
     */
    public static void hideCouponInfoView(PayPreviewView view) {
        View couponInfoView = view.mCouponInfoView;
        if (couponInfoView != null) {
            couponInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * Reports a click on the selected option by a name chosen from mSelectedBuyIndex: 1 gives
     * 50_chapters, 2 gives 100_chapters, 3 left_chapters, 4 userdefined_chapters; 0, -1 and any
     * other value report 10_chapters.
     */
    public static void trackSelectedOptionClick(PayPreviewView view) {
        String option = "10_chapters";
        switch (view.mSelectedBuyIndex) {
            case 1:
                option = "50_chapters";
                break;
            case 2:
                option = "100_chapters";
                break;
            case 3:
                option = "left_chapters";
                break;
            case 4:
                option = "userdefined_chapters";
                break;
            default:
                break;
        }
        FeedStatsTracker.trackChapterOption("click", option);
    }

    /**
     * Precondition: inflate has created mHalfBuyClickListener and mContainer exists. Moves the
     * half-buy panel into the popup container, binds its header, six rows and pay area, then picks
     * back or close navigation from mIsCouponShowing.
     */
    public final void bindHalfBuyViews() {

        mHalfBuyView = mInflatedView.findViewById(R.id.half_buy_view);
        mHalfBuyView.setOnClickListener(this);
        // A view may have only one parent, and addView throws IllegalStateException on a view that
        // still has one, so the panel is detached from the inflated layout first.
        if (mHalfBuyView.getParent() != null) {
            ((ViewGroup) mHalfBuyView.getParent()).removeView(mHalfBuyView);
        }
        mContainer.addView(mHalfBuyView);

        mHalfBuyTitleText = mHalfBuyView.findViewById(R.id.tv_half_buy_title);
        mHalfBuyBackContainer = mHalfBuyView.findViewById(R.id.ll_half_buy_back);
        mHalfBuyBackIcon = mHalfBuyView.findViewById(R.id.sdv_half_buy_goback);

        mHalfBuyCloseIcon = mHalfBuyView.findViewById(R.id.image_half_buy_close_icon);
        // These listeners are provisional; the mIsCouponShowing branch below hides one icon and
        // clears its listener.
        mHalfBuyCloseIcon.setOnClickListener(this);

        mHalfBuyBackIcon.setOnClickListener(this);
        mHalfBuyTopOperationText = mHalfBuyView.findViewById(R.id.tv_half_buy_top_operation);
        mHalfBuyTopContainer = mHalfBuyView.findViewById(R.id.ll_half_buy_top_operation);
        mHalfBuyBottomContainer = mHalfBuyView.findViewById(R.id.ll_half_buy_bottom_operation_container);
        mHalfBuyBottomContainer.setOnClickListener(mHalfBuyClickListener);
        mHalfBuyAccountContainer = mHalfBuyView.findViewById(R.id.rl_pay_preview_buy_account_container);
        mHalfBuyBottomText = mHalfBuyView.findViewById(R.id.tv_half_buy_bottom_operation_text);
        mHalfBuyBottomIcon = mHalfBuyView.findViewById(R.id.tv_half_buy_bottom_operation_icon);
        // cell0
        mHalfBuyCell0Row = mHalfBuyView.findViewById(R.id.rl_half_buy_cell_0);
        mHalfBuyCell0Row.setOnClickListener(mHalfBuyClickListener);
        mHalfBuyCell0Text = mHalfBuyView.findViewById(R.id.tv_half_buy_cell_0_text);
        mHalfBuyCell0Price = mHalfBuyView.findViewById(R.id.tv_half_buy_cell_0_price);
        mHalfBuyCell0TagContainer = mHalfBuyView.findViewById(R.id.fl_half_buy_cell_0_tag_container);
        mHalfBuyCell0TagIcon = mHalfBuyView.findViewById(R.id.sdv_half_buy_cell_0_tag_icon);
        mHalfBuyCell0TagText = mHalfBuyView.findViewById(R.id.tv_half_buy_cell_0_tag_text);

        // cell1
        mHalfBuyCell1Row = mHalfBuyView.findViewById(R.id.rl_half_buy_cell_1);
        mHalfBuyCell1Row.setOnClickListener(mHalfBuyClickListener);
        mHalfBuyCell1Text = mHalfBuyView.findViewById(R.id.tv_half_buy_cell_1_text);
        mHalfBuyCell1Price = mHalfBuyView.findViewById(R.id.tv_half_buy_cell_1_price);
        mHalfBuyCell1TagContainer = mHalfBuyView.findViewById(R.id.fl_half_buy_cell_1_tag_container);
        mHalfBuyCell1TagIcon = mHalfBuyView.findViewById(R.id.sdv_half_buy_cell_1_tag_icon);
        mHalfBuyCell1TagText = mHalfBuyView.findViewById(R.id.tv_half_buy_cell_1_tag_text);
        // cell2
        mHalfBuyCell2Row = mHalfBuyView.findViewById(R.id.rl_half_buy_cell_2);
        mHalfBuyCell2Row.setOnClickListener(mHalfBuyClickListener);
        mHalfBuyCell2Text = mHalfBuyView.findViewById(R.id.tv_half_buy_cell_2_text);
        mHalfBuyCell2Price = mHalfBuyView.findViewById(R.id.tv_half_buy_cell_2_price);
        mHalfBuyCell2TagContainer = mHalfBuyView.findViewById(R.id.fl_half_buy_cell_2_tag_container);
        mHalfBuyCell2TagIcon = mHalfBuyView.findViewById(R.id.sdv_half_buy_cell_2_tag_icon);
        mHalfBuyCell2TagText = mHalfBuyView.findViewById(R.id.tv_half_buy_cell_2_tag_text);

        // cell3
        mHalfBuyCell3Row = mHalfBuyView.findViewById(R.id.rl_half_buy_cell_3);
        mHalfBuyCell3Row.setOnClickListener(mHalfBuyClickListener);
        mHalfBuyCell3Text = mHalfBuyView.findViewById(R.id.tv_half_buy_cell_3_text);
        mHalfBuyCell3Price = mHalfBuyView.findViewById(R.id.tv_half_buy_cell_3_price);
        mHalfBuyCell3TagContainer = mHalfBuyView.findViewById(R.id.fl_half_buy_cell_3_tag_container);
        mHalfBuyCell3TagIcon = mHalfBuyView.findViewById(R.id.sdv_half_buy_cell_3_tag_icon);
        mHalfBuyCell3TagText = mHalfBuyView.findViewById(R.id.tv_half_buy_cell_3_tag_text);

        // cell4
        mHalfBuyCell4Row = mHalfBuyView.findViewById(R.id.rl_half_buy_cell_4);
        mHalfBuyCell4Row.setOnClickListener(mHalfBuyClickListener);
        mHalfBuyCell4Text = mHalfBuyView.findViewById(R.id.tv_half_buy_cell_4_text);
        mHalfBuyCell4Price = mHalfBuyView.findViewById(R.id.tv_half_buy_cell_4_price);
        mHalfBuyCell4TagContainer = mHalfBuyView.findViewById(R.id.fl_half_buy_cell_4_tag_container);
        mHalfBuyCell4TagIcon = mHalfBuyView.findViewById(R.id.sdv_half_buy_cell_4_tag_icon);
        mHalfBuyCell4TagText = mHalfBuyView.findViewById(R.id.tv_half_buy_cell_4_tag_text);

        // cell5
        mHalfBuyCell5Row = mHalfBuyView.findViewById(R.id.rl_half_buy_cell_5);
        mHalfBuyCell5Row.setOnClickListener(mHalfBuyClickListener);
        mHalfBuyCell5Text = mHalfBuyView.findViewById(R.id.tv_half_buy_cell_5_text);
        mHalfBuyCell5Price = mHalfBuyView.findViewById(R.id.tv_half_buy_cell_5_price);
        mHalfBuyCell5TagContainer = mHalfBuyView.findViewById(R.id.fl_half_buy_cell_5_tag_container);
        mHalfBuyCell5TagIcon = mHalfBuyView.findViewById(R.id.sdv_half_buy_cell_5_tag_icon);
        mHalfBuyCell5TagText = mHalfBuyView.findViewById(R.id.tv_half_buy_cell_5_tag_text);

        mHalfBuyPayText = mHalfBuyView.findViewById(R.id.tv_buy_account_pay);
        mHalfBuyBalanceText = mHalfBuyView.findViewById(R.id.tv_buy_account_balance);
        mHalfBuySubmitButton = mHalfBuyView.findViewById(R.id.bt_pay_submit);
        mHalfBuySubmitButton.setOnClickListener(mHalfBuyClickListener);

        // Opened over the multi-buy panel: only the back icon is shown and clickable, and
        // onClick's half-buy branch then slides back instead of closing. Otherwise only the close
        // icon is active.
        if (mIsCouponShowing) {
            if (mHalfBuyCloseIcon != null) {
                mHalfBuyCloseIcon.setVisibility(View.GONE);
                mHalfBuyCloseIcon.setOnClickListener(null);
            }
            if (mHalfBuyBackIcon != null) {
                mHalfBuyBackIcon.setVisibility(View.VISIBLE);
                mHalfBuyBackIcon.setOnClickListener(this);
            }

        } else {
            if (mHalfBuyBackIcon != null) {
                mHalfBuyBackIcon.setVisibility(View.GONE);
                mHalfBuyBackIcon.setOnClickListener(null);
            }
            if (mHalfBuyCloseIcon != null) {
                mHalfBuyCloseIcon.setVisibility(View.VISIBLE);
                mHalfBuyCloseIcon.setOnClickListener(this);
            }

        }
        // Counts a page show for every half-buy bind, whichever way the panel was opened.
        FeedStatsTracker.trackWithKey("show", payTrackingKey, "page");
    }

    /**
     * Selects half-buy row index. applyTheme first resets all six rows to the unselected look,
     * then the matching style method highlights one row, so only the last selected row keeps the
     * highlight.
     */
    public final void selectHalfBuyItem(int index) {
        // Nothing happens without items; the theme and the selected field stay as they were.
        if (mHalfBuyInfo == null || mHalfBuyInfo.items == null) {
            return;
        }
        if (mHalfBuyInfo.items.size() == 0) {
            return;
        }
        mHalfBuyIndex = index;
        // 根据亮暗色显示不同的背景和色值
        applyTheme(NightModeUtils.isNightMode(), PayType.HALFBUY);
        int size = mHalfBuyInfo.items.size();
        // An index at or past the item count leaves the selection null, and the pay line keeps its
        // previous text. For example index 5 with three items still highlights row 5 but names no
        // item.
        mSelectedHalfBuyItem = null;
        if (index < size) {
            mSelectedHalfBuyItem = mHalfBuyInfo.items.get(index);
        }
        if (mHalfBuyPayText != null && mSelectedHalfBuyItem != null) {
            // The pay line joins a fixed label with the item's title.
            mHalfBuyPayText.setText(String.valueOf(mContext.getString(R.string.novel_pay_preview_half_buy_pay)
                    + mSelectedHalfBuyItem.title));
        }

        // Only indexes 0 to 5 have a row; any other index only resets the theme.
        switch (index) {
            case 0:
                applyHalfBuyCell0Style(mSelectedHalfBuyItem);
                break;
            case 1:
                applyHalfBuyCell1Style(mSelectedHalfBuyItem);
                break;
            case 2:
                applyHalfBuyCell2Style(mSelectedHalfBuyItem);
                break;
            case 3:
                applyHalfBuyCell3Style(mSelectedHalfBuyItem);
                break;
            case 4:
                applyHalfBuyCell4Style(mSelectedHalfBuyItem);
                break;
            case 5:
                applyCell5Style(mSelectedHalfBuyItem);
                break;
            default:
                break;
        }

    }

    /**
     * Fills the multi-buy grid from multiBuyData. The model is stored even for a different coupon
     * type, so price helpers can use it later, but cells are filled only for MUTIBUY.
     */
    public void bindMulti(PayChaptersInfo multiBuyData, PayType couponType) {
        if (multiBuyData == null) {
            return;
        }
        mMultiBuyModel = multiBuyData;
        if (couponType != PayType.MUTIBUY) {
            return;
        }

        // With an empty item list the grid, the selection and the price are left untouched; only
        // the auto-buy panel below is handled.
        if (multiBuyData.items != null && multiBuyData.items.size() > 0) {
            int cellCount = multiBuyData.items.size();
            List<PayChaptersInfo.ChapterItem> items = multiBuyData.items;

            // the last visible cell is always the user-defined count
            switch (cellCount) {
                // n fixed options use cells 0 to n-1 and the custom cell is cell n; unused cells
                // become INVISIBLE so they keep their space. For 1 item: cell 0 fixed, cell 1
                // custom, cells 2 to 4 invisible.
                case 1:
                    if (mCell0Row != null) {
                        mCell0Row.setVisibility(View.VISIBLE);
                        FeedStatsTracker.trackChapterOption("show", "10_chapters");
                        if (mCell0TextContainer != null) {
                            mCell0TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mCell0Container != null) {
                            mCell0Container.setVisibility(View.GONE);
                        }
                    }

                    if (mCell1Row != null) {
                        mCell1Row.setVisibility(View.VISIBLE);
                        FeedStatsTracker.trackChapterOption("show", "userdefined_chapters");
                        if (mCell1TextContainer != null) {
                            mCell1TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mCell1Container != null) {
                            mCell1Container.setVisibility(View.GONE);
                        }
                    }

                    if (mCell2Row != null) {
                        mCell2Row.setVisibility(View.INVISIBLE);
                    }
                    if (mCell3Row != null) {
                        mCell3Row.setVisibility(View.INVISIBLE);
                    }
                    if (mCell4Row != null) {
                        mCell4Row.setVisibility(View.INVISIBLE);
                    }

                    break;
                // With two or more items the last fixed option is reported as left_chapters, the
                // earlier ones as 10, 50 and 100 chapters in order.
                case 2:
                    if (mCell0Row != null) {
                        mCell0Row.setVisibility(View.VISIBLE);
                        if (mCell0TextContainer != null) {
                            mCell0TextContainer.setVisibility(View.VISIBLE);
                            FeedStatsTracker.trackChapterOption("show", "10_chapters");
                        }
                        if (mCell0Container != null) {
                            mCell0Container.setVisibility(View.GONE);
                        }
                    }

                    if (mCell1Row != null) {
                        mCell1Row.setVisibility(View.VISIBLE);
                        FeedStatsTracker.trackChapterOption("show", "left_chapters");
                        if (mCell1TextContainer != null) {
                            mCell1TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mCell1Container != null) {
                            mCell1Container.setVisibility(View.GONE);
                        }
                    }
                    if (mCell2Row != null) {
                        mCell2Row.setVisibility(View.VISIBLE);
                        FeedStatsTracker.trackChapterOption("show", "userdefined_chapters");
                        if (mCell2TextContainer != null) {
                            mCell2TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mCell2Container != null) {
                            mCell2Container.setVisibility(View.GONE);
                        }
                    }
                    if (mCell3Row != null) {
                        mCell3Row.setVisibility(View.INVISIBLE);
                    }
                    if (mCell4Row != null) {
                        mCell4Row.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 3:
                    if (mCell0Row != null) {
                        mCell0Row.setVisibility(View.VISIBLE);
                        FeedStatsTracker.trackChapterOption("show", "10_chapters");
                        if (mCell0TextContainer != null) {
                            mCell0TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mCell0Container != null) {
                            mCell0Container.setVisibility(View.GONE);
                        }
                    }
                    if (mCell1Row != null) {
                        mCell1Row.setVisibility(View.VISIBLE);
                        FeedStatsTracker.trackChapterOption("show", "50_chapters");
                        if (mCell1TextContainer != null) {
                            mCell1TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mCell1Container != null) {
                            mCell1Container.setVisibility(View.GONE);
                        }
                    }
                    if (mCell2Row != null) {
                        mCell2Row.setVisibility(View.VISIBLE);
                        FeedStatsTracker.trackChapterOption("show", "left_chapters");
                        if (mCell2TextContainer != null) {
                            mCell2TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mCell2Container != null) {
                            mCell2Container.setVisibility(View.GONE);
                        }
                    }
                    if (mCell3Row != null) {
                        mCell3Row.setVisibility(View.VISIBLE);
                        FeedStatsTracker.trackChapterOption("show", "userdefined_chapters");
                        if (mCell3TextContainer != null) {
                            mCell3TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mCell3Container != null) {
                            mCell3Container.setVisibility(View.GONE);
                        }
                    }
                    if (mCell4Row != null) {
                        mCell4Row.setVisibility(View.INVISIBLE);
                    }
                    break;
                // Four items fill all five cells. Lists longer than four hit the default branch,
                // which changes no visibility.
                case 4:
                    if (mCell0Row != null) {
                        mCell0Row.setVisibility(View.VISIBLE);
                        FeedStatsTracker.trackChapterOption("show", "10_chapters");
                        if (mCell0TextContainer != null) {
                            mCell0TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mCell0Container != null) {
                            mCell0Container.setVisibility(View.GONE);
                        }
                    }
                    if (mCell1Row != null) {
                        mCell1Row.setVisibility(View.VISIBLE);
                        FeedStatsTracker.trackChapterOption("show", "50_chapters");
                        if (mCell1TextContainer != null) {
                            mCell1TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mCell1Container != null) {
                            mCell1Container.setVisibility(View.GONE);
                        }
                    }
                    if (mCell2Row != null) {
                        mCell2Row.setVisibility(View.VISIBLE);
                        FeedStatsTracker.trackChapterOption("show", "100_chapters");
                        if (mCell2TextContainer != null) {
                            mCell2TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mCell2Container != null) {
                            mCell2Container.setVisibility(View.GONE);
                        }
                    }
                    if (mCell3Row != null) {
                        mCell3Row.setVisibility(View.VISIBLE);
                        FeedStatsTracker.trackChapterOption("show", "left_chapters");
                        if (mCell3TextContainer != null) {
                            mCell3TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mCell3Container != null) {
                            mCell3Container.setVisibility(View.GONE);
                        }
                    }
                    if (mCell4Row != null) {
                        mCell4Row.setVisibility(View.VISIBLE);
                        FeedStatsTracker.trackChapterOption("show", "userdefined_chapters");
                        if (mCell4TextContainer != null) {
                            mCell4TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mCell4Container != null) {
                            mCell4Container.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }

            // Writes chapter counts into the fixed cells 0 to 3 and updates each cell's tag line;
            // null items are skipped and leave their cell as it was.
            for (int index = 0; index < cellCount; index++) {
                PayChaptersInfo.ChapterItem item = items.get(index);
                if (item == null) {
                    continue;
                }
                TextView vipTextView;
                switch (index) {
                    case 0:
                        if (mCell0Text != null) {
                            mCell0Text.setText(String.valueOf(item.chapterCount));
                        }
                        vipTextView = mCell0VipText;
                        break;
                    case 1:
                        if (mCell1Text != null) {
                            mCell1Text.setText(String.valueOf(item.chapterCount));
                        }
                        vipTextView = mCell1VipText;
                        break;
                    case 2:
                        if (mCell2Text != null) {
                            mCell2Text.setText(String.valueOf(item.chapterCount));
                        }
                        vipTextView = mCell2VipText;
                        break;
                    case 3:
                        if (mCell3Text != null) {
                            mCell3Text.setText(String.valueOf(item.chapterCount));
                        }
                        vipTextView = mCell3VipText;
                        break;
                    // Index 4 and beyond have no fixed-count text here, so continue skips
                    // bindCellTag as well.
                    default:
                        continue;
                }
                bindCellTag(vipTextView, item);
            }

            // Second pass: shows a coupon tag on each cell whose item has all five tag fields;
            // with any one empty the tag container is left as it was.
            for (int index = 0; index < cellCount; index++) {
                PayChaptersInfo.ChapterItem item = items.get(index);

                // 是否展示优惠标签
                boolean needShowListTagView = item != null
                        && item.couponInfo != null
                        && !TextUtils.isEmpty(item.couponInfo.dayTextColor)
                        && !TextUtils.isEmpty(item.couponInfo.title)
                        && !TextUtils.isEmpty(item.couponInfo.nightTextColor)
                        && !TextUtils.isEmpty(item.couponInfo.nightIconUrl)
                        && !TextUtils.isEmpty(item.couponInfo.dayIconUrl);

                if (!needShowListTagView) {
                    continue;
                }

                switch (index) {
                    case 0:
                        mCell0TagContainer.setVisibility(View.VISIBLE);
                        if (mCell0TagText != null) {
                            mCell0TagText.setText(items.get(index).couponInfo.title);
                            // Color.parseColor throws IllegalArgumentException on text that is not
                            // a color, and the emptiness checks above do not validate the format.
                            mCell0TagText.setTextColor(Color.parseColor(
                                    NightModeUtils.isNightMode()
                                            ? items.get(index).couponInfo.nightTextColor
                                            : items.get(index).couponInfo.dayTextColor));
                        }
                        if (mCell0TagIcon != null) {
                            mCell0TagIcon.setImageURI(
                                    NightModeUtils.isNightMode()
                                            ? items.get(index).couponInfo.nightIconUrl
                                            : items.get(index).couponInfo.dayIconUrl);
                            // Posted to the icon's message queue, so the task runs after this
                            // binding pass rather than inside it.
                            mCell0TagIcon.post(new PanelWidthSyncTask(this));
                        }
                        break;
                    case 1:
                        mCell1TagContainer.setVisibility(View.VISIBLE);
                        if (mCell1TagText != null) {
                            mCell1TagText.setText(items.get(index).couponInfo.title);
                            mCell1TagText.setTextColor(Color.parseColor(
                                    NightModeUtils.isNightMode()
                                            ? items.get(index).couponInfo.nightTextColor
                                            : items.get(index).couponInfo.dayTextColor));
                        }
                        if (mCell1TagIcon != null) {
                            mCell1TagIcon.setImageURI(
                                    NightModeUtils.isNightMode()
                                            ? items.get(index).couponInfo.nightIconUrl
                                            : items.get(index).couponInfo.dayIconUrl);
                            mCell1TagIcon.post(new Cell1TagImageTask(this));
                        }

                        break;

                    case 2:
                        mCell2TagContainer.setVisibility(View.VISIBLE);
                        if (mCell2TagText != null) {
                            mCell2TagText.setText(items.get(index).couponInfo.title);
                            mCell2TagText.setTextColor(Color.parseColor(
                                    NightModeUtils.isNightMode()
                                            ? items.get(index).couponInfo.nightTextColor
                                            : items.get(index).couponInfo.dayTextColor));
                        }
                        if (mCell2TagIcon != null) {
                            mCell2TagIcon.setImageURI(
                                    NightModeUtils.isNightMode()
                                            ? items.get(index).couponInfo.nightIconUrl
                                            : items.get(index).couponInfo.dayIconUrl);
                            mCell2TagIcon.post(new MinWidthSyncTask(this));
                        }

                        break;
                    case 3:
                        mCell3TagContainer.setVisibility(View.VISIBLE);
                        if (mCell3TagText != null) {
                            mCell3TagText.setText(items.get(index).couponInfo.title);
                            mCell3TagText.setTextColor(Color.parseColor(
                                    NightModeUtils.isNightMode()
                                            ? items.get(index).couponInfo.nightTextColor
                                            : items.get(index).couponInfo.dayTextColor));
                        }
                        if (mCell3TagIcon != null) {
                            mCell3TagIcon.setImageURI(
                                    NightModeUtils.isNightMode()
                                            ? items.get(index).couponInfo.nightIconUrl
                                            : items.get(index).couponInfo.dayIconUrl);
                            mCell3TagIcon.post(new Cell3TagImageTask(this));
                        }
                        break;
                    case 4:
                        mCell4TagContainer.setVisibility(View.VISIBLE);
                        if (mCell4TagText != null) {
                            mCell4TagText.setText(items.get(index).couponInfo.title);
                            mCell4TagText.setTextColor(Color.parseColor(
                                    NightModeUtils.isNightMode()
                                            ? items.get(index).couponInfo.nightTextColor
                                            : items.get(index).couponInfo.dayTextColor));
                        }
                        if (mCell4TagIcon != null) {
                            mCell4TagIcon.setImageURI(
                                    NightModeUtils.isNightMode() ? items.get(index).couponInfo.nightIconUrl : items.get(index).couponInfo.dayIconUrl);
                            mCell4TagIcon.post(new Cell4TagImageTask(this));
                        }
                        break;
                    default:
                        break;
                }
            }

            // restore the previously selected option and its custom count
            int selectedIndex = 0;
            // The earlier showSelfInput call fills the input with the remembered count; when
            // selectBuyOption then re-selects the same index as the custom cell, it calls
            // showSelfInput with an empty count, which leaves that text in place.
            if (mSelectedBuyIndex >= 0) {
                int tmpIndex = mSelectedBuyIndex;
                // Example: remembered 30 with chapterCount 25 is not restored, but the index is
                // still selected. When restored, the total shows "--" until a price for that count
                // arrives.
                if (mSelectedSelfCount >= 0 && mSelectedSelfCount < multiBuyData.chapterCount) {
                    updateTotalPrice("--");
                    showSelfInput(tmpIndex, String.valueOf(mSelectedSelfCount));
                    if (mPayPreviewCallback != null) {
                        mSelectedIndexValue = mSelectedSelfCount;
                        mPayPreviewCallback.setPreviewCount(mSelectedIndexValue);
                    }
                }
                selectedIndex = tmpIndex;
            }
            selectBuyOption(selectedIndex);
        }

        // Handled even when the item list is empty. Mode 1 skips the panel; other modes create and
        // attach it once and afterwards only swap in the new info and refresh it.
        AutoBuyInfo autoBuyInfo = multiBuyData.autoBuyInfo;
        if (autoBuyInfo != null && autoBuyInfo.mode != 1) {
            if (mSelfInputPanel == null) {
                SelfInputPanel panel = new SelfInputPanel(mPopupWindowContent, autoBuyInfo, this);
                mSelfInputPanel = panel;
                View panelView = panel.panelView;
                if (panelView != null) {
                    ViewGroup parentView = panel.panelParent;
                    if (parentView != null) {
                        // Attached only when the panel built both a view and a parent for it;
                        // otherwise the panel object is still kept.
                        NovelViewUtils.attachView(parentView, panelView);
                    }
                }
                FeedStatsTracker.trackWithExtra("show", panel.getTrackingKey());
            } else {
                mSelfInputPanel.autoBuyInfo = autoBuyInfo;
                mSelfInputPanel.refresh();
            }
        }
    }

    /**
     * Inflates the layout for the coupon type into mParentView and binds that panel's views;
     * nothing happens when mParentView is null. Listeners are created before the init methods
     * because those methods attach them to the views.
     */
    public final void inflate(PayType couponType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Ordinal 1 is the account-info panel; ordinals past 3 inflate nothing.
        switch (couponType.ordinal()) {
            case 0: // DISCOUNT
                if (mParentView != null) {
                    mInflatedView = inflater.inflate(R.layout.novel_pay_preview_discount_detail, mParentView, true);
                    initDiscountView();
                }
                break;
            case 1:
                if (mParentView != null) {
                    mInflatedView = inflater.inflate(R.layout.novel_pay_preview_account_detail, mParentView, true);
                    initAccountInfoView();
                }
                break;
            case 2: // MUTIBUY
                if (mParentView != null) {
                    mInflatedView = inflater.inflate(R.layout.novel_pay_preview_buy_muti_chapters, mParentView, true);

                    mMultiCellClickListener = new PayPanelClickListener(this);
                    mSelfInputWatcher = new ChapterCountWatcher(this);

                    initMultiBuyView();
                }
                break;
            case 3: // HALFBUY
                if (mParentView != null) {
                    mInflatedView = inflater.inflate(R.layout.novel_pay_preview_half_buy, mParentView, true);
                    mHalfBuyClickListener = new PayButtonClickListener(this);
                    bindHalfBuyViews();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: inflate must run before applyTheme and the content code, which use the new
     * views, and the popup opens only after the panel is visible and animating. Account and
     * discount content are filled here; multi-buy and half-buy content come from bindMulti and
     * bindHalfBuyOptions.
     */
    public void bind(PayType couponType, PayChapterInfo payChapterInfo) {

        // Multi-buy shows the picker's loading state, and half-buy hides it.
        if (couponType == PayType.MUTIBUY) {
            if (mPayPreviewCallback != null) {
                mPayPreviewCallback.showLoading();
            }
        }

        if (couponType == PayType.HALFBUY) {
            if (mPayPreviewCallback != null) {
                mPayPreviewCallback.hideLoading();
            }
        }

        inflate(couponType);
        // Touch blockers are set on every panel bound so far, not only the one just inflated.
        if (mDiscountView != null) {
            mDiscountView.setOnTouchListener(new PreviewTouchBlocker(this));
        }
        if (mMultiBuyView != null) {
            mMultiBuyView.setOnTouchListener(new PreviewTouchBlocker(this));
        }
        if (mHalfBuyView != null) {
            mHalfBuyView.setOnTouchListener(new ScrollTouchBlocker(this));
        }

        // Both branches theme the requested panel only, passing the current night flag.
        if (!NightModeUtils.isNightMode()) {
            applyTheme(false, couponType);
        } else {
            applyTheme(true, couponType);
        }

        switch (couponType.ordinal()) {
            // Ordinal 1 reads payChapterInfo.corner, so payChapterInfo must not be null for
            // ordinals 0 and 1. Labels are looked up by corner key; a missing key gives null text.
            case 1:
                AccountInfo corner = payChapterInfo.corner;
                if (corner != null) {
                    mAccountTitle.setText(corner.title);
                    HashMap<String, String> labels = payChapterInfo.corner.labels;
                    if (labels != null) {
                        mAccountLeftUp.setText(labels.get("left-up"));
                        mAccountLeftBottom.setText(payChapterInfo.corner.labels.get("left-bottom"));
                        mAccountRightUp.setText(payChapterInfo.corner.labels.get("right-up"));
                        mAccountRightBottom.setText(payChapterInfo.corner.labels.get("right-bottom"));
                    }
                    String desc = payChapterInfo.corner.desc;
                    if (desc != null) {
                        mAccountSumDesc.setText(desc);
                    }
                }
                break;
            case 0: // DISCOUNT
                DiscountInfo discount = payChapterInfo.discount;
                if (discount != null) {
                    mDiscountTitle.setText(discount.title);
                    // Each line holds [0] description, [1] bean amount, [2] and [3] optional extra
                    // notes; short arrays leave the later views as they were. Rows beyond the line
                    // count keep their previous visibility.
                    if (payChapterInfo.discount.lines != null) {
                        for (int i = 0; i < payChapterInfo.discount.lines.length; i++) {
                            if (i < mDiscountDescViews.length) {
                                mDiscountDescViews[i].setVisibility(View.VISIBLE);
                                mDiscountBeanViews[i].setVisibility(View.VISIBLE);
                                if (payChapterInfo.discount.lines[i].length > 0) {
                                    mDiscountDescViews[i].setText(payChapterInfo.discount.lines[i][0]);
                                }
                                if (payChapterInfo.discount.lines[i].length > 1) {
                                    mDiscountBeanViews[i].setText(payChapterInfo.discount.lines[i][1]);
                                }
                                if (payChapterInfo.discount.lines[i].length > 2) {
                                    String doc1 = payChapterInfo.discount.lines[i][2];
                                    if (!TextUtils.isEmpty(doc1) && mDiscountDoc1Views[i] != null) {
                                        mDiscountDoc1Views[i].setVisibility(View.VISIBLE);
                                        mDiscountDoc1Views[i].setText(doc1);
                                    }
                                }
                                if (payChapterInfo.discount.lines[i].length > 3) {
                                    String doc2 = payChapterInfo.discount.lines[i][3];
                                    if (!TextUtils.isEmpty(doc2) && mDiscountDoc2Views[i] != null) {
                                        mDiscountDoc2Views[i].setVisibility(View.VISIBLE);
                                        mDiscountDoc2Views[i].setText(doc2);
                                    }
                                }

                                // a tagged line has 9 entries: [4] day text color, [5] tag text,
                                // [6] day icon, [7] night text color, [8] night icon
                                if (payChapterInfo.discount.lines[i].length == 9
                                        && !TextUtils.isEmpty(payChapterInfo.discount.lines[i][4])
                                        && !TextUtils.isEmpty(payChapterInfo.discount.lines[i][5])
                                        && !TextUtils.isEmpty(payChapterInfo.discount.lines[i][6])
                                        && !TextUtils.isEmpty(payChapterInfo.discount.lines[i][7])
                                        && !TextUtils.isEmpty(payChapterInfo.discount.lines[i][8])) {

                                    mDiscountTagTextViews[i].setVisibility(View.VISIBLE);
                                    mDiscountTagIconViews[i].setVisibility(View.VISIBLE);

                                    mDiscountTagTextViews[i].setTextColor(Color.parseColor(
                                            NightModeUtils.isNightMode()
                                                    ? payChapterInfo.discount.lines[i][7]
                                                    : payChapterInfo.discount.lines[i][4]));

                                    mDiscountTagTextViews[i].setText(payChapterInfo.discount.lines[i][5]);

                                    mDiscountTagIconViews[i].setImageURI(NightModeUtils.isNightMode()
                                            ? payChapterInfo.discount.lines[i][8]
                                            : payChapterInfo.discount.lines[i][6]);

                                    // The task receives the line index, so it works on the
                                    // matching tag icon.
                                    mDiscountTagIconViews[i].post(new DiscountTagImageTask(this, i));
                                }

                            }

                        }
                    }
                    // Sum and save-all lines are filled only when the discount carries them;
                    // otherwise they keep their old text.
                    DiscountSum sum = payChapterInfo.discount.sum;
                    if (sum != null) {
                        mDiscountSumDesc.setText(sum.text);
                        mDiscountSumBean.setText(payChapterInfo.discount.sum.bean);
                    }
                    DiscountSaveAll saveAll = payChapterInfo.discount.saveAll;
                    if (saveAll != null) {
                        mDiscountSaveAll.setText(saveAll.text);
                    }
                }

                break;
            default:
                break;
        }

        // The panel becomes visible before its animation starts. A panel stacked on the multi-buy
        // panel slides in from the right; a first panel rises from the bottom.
        switch (couponType.ordinal()) {
            case 1:
                mAccountView.setVisibility(View.VISIBLE);
                mAccountView.startAnimation(mTranslateAnimation);
                break;
            case 2: // MUTIBUY
                mMultiBuyView.setVisibility(View.VISIBLE);
                mMultiBuyView.startAnimation(mTranslateAnimation);
                FeedStatsTracker.trackEvent("show");
                break;
            case 3: // HALFBUY
                mHalfBuyView.setVisibility(View.VISIBLE);
                mHalfBuyView.startAnimation(!mIsCouponShowing ? mTranslateAnimation : mSlideInAnimation);
                break;
            case 0: // DISCOUNT
                mDiscountView.setVisibility(View.VISIBLE);
                mDiscountView.startAnimation(!mIsDiscountShowing ? mTranslateAnimation : mSlideInAnimation);
                break;
            default:
                break;
        }

        // only the first panel opens the popup; panels opened from another one slide in over it
        if (!mIsDiscountShowing && !mIsCouponShowing) {
            if (mPopupWindow != null) {
                // The cast relies on the constructor having set this view as the callback.
                PayPreviewCallback callback = mPopupWindow.callback;
                if (callback != null) {
                    ((PayPreviewView) callback).onPreviewShown();
                }
                // Guards against showing the popup a second time when panels are rebound while it
                // is open.
                if (!mPopupWindow.isShowing()) {
                    mPopupWindow.showAtLocation(mPopupWindow.anchorView, Gravity.BOTTOM, 0, 0);
                }
            }
            if (mContainer != null) {
                mContainer.startAnimation(mAlphaInAnimation);
            }
        }

    }

    /** Shows the popup with the panel bound last, unless it is showing already. */
    public void show() {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mPopupWindow.anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Highlights cell 0 as selected. Its text becomes the item's chapter count, or the
     * custom-count label when item is null. The input gets focus, and non-empty text is written
     * back before the cursor moves to its end. applyTheme must have reset the other cells first.
     */
    public final void applyMultiCell0Style(PayChaptersInfo.ChapterItem item) {
        if (NightModeUtils.isNightMode()) {
            if (mCell0Row != null) {
                mCell0Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (mCell0Text != null) {
                // Night colors for the selected state, distinct from the unselected colors
                // applyTheme sets.
                mCell0Text.setTextColor(Color.parseColor("#773214"));
                mCell0Text.setText(item != null ? String.valueOf(item.chapterCount)
                        : mContext.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (mCell0SelfLeft != null) {
                mCell0SelfLeft.setTextColor(Color.parseColor("#ff6600"));
            }
            if (mCell0SelfInput != null) {
                mCell0SelfInput.setFocusable(true);
                mCell0SelfInput.requestFocus();
                mCell0SelfInput.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(mCell0SelfInput.getText())) {
                    mCell0SelfInput.setText(mCell0SelfInput.getText());
                    LogBuilder.moveCursorToEnd(mCell0SelfInput);
                } else {
                    mCell0SelfInput.setSelection(0);
                }
            }
            if (mCell0SelfRight != null) {
                mCell0SelfRight.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (mCell0Row != null) {
                mCell0Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (mCell0Text != null) {
                mCell0Text.setTextColor(Color.parseColor("#ff824a"));
                mCell0Text.setText(item != null ? String.valueOf(item.chapterCount)
                        : mContext.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (mCell0SelfLeft != null) {
                mCell0SelfLeft.setTextColor(Color.parseColor("#ff5519"));
            }
            if (mCell0SelfInput != null) {
                mCell0SelfInput.setFocusable(true);
                mCell0SelfInput.requestFocus();
                mCell0SelfInput.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(mCell0SelfInput.getText())) {
                    mCell0SelfInput.setText(mCell0SelfInput.getText());
                    LogBuilder.moveCursorToEnd(mCell0SelfInput);
                } else {
                    mCell0SelfInput.setSelection(0);
                }
            }
            if (mCell0SelfRight != null) {
                mCell0SelfRight.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        // The tag line is recolored always, but bindCellTag changes its text and visibility only
        // when item is not null.
        if (mCell0VipText != null) {
            mCell0VipText.setTextColor(ColorUtil.getColor(R.color.NC1));
            bindCellTag(mCell0VipText, item);
        }
    }

    /**
     * Applies the fetched price for the typed custom count to the total, coupon tip and tag,
     * balance lines and pay button. Precondition: bindMulti has run, since mMultiBuyModel is read
     * without a check.
     */
    public final void refreshCustomCountPrice() {
        if (mHalfBuyModel == null) {
            return;
        }
        // 0 means a fixed option is selected, so a custom-count price has nothing to update.
        if (mSelectedIndexValue == 0) {
            return;
        }
        // ignore results for a count that is no longer entered
        if (mSelectedIndexValue != mHalfBuyModel.chapterCount) {
            return;
        }
        // Re-enables the pay button that selectBuyOption disabled when the custom cell was chosen.
        mSubmitButton.setEnabled(true);
        if (mHalfBuyModel != null && mHalfBuyModel.discount != null) {
            if (mCouponTipText != null) {
                mCouponTipText.setVisibility(View.VISIBLE);
            }
            if (mCouponArrowIcon != null) {
                mCouponArrowIcon.setVisibility(View.VISIBLE);
            }
        } else {
            hideCouponDetail();
        }
        if (mHalfBuyModel != null) {
            PayCouponInfo couponInfo = mHalfBuyModel.couponInfo;
            // The tag is drawn into the cell that showSelfInput designated, and only when all five
            // tag fields are present; otherwise that cell's tag is hidden.
            if (couponInfo != null && mCouponInfoView != null && mCouponTitleText != null && mCouponIcon != null) {
                if (!TextUtils.isEmpty(couponInfo.title) && !TextUtils.isEmpty(mHalfBuyModel.couponInfo.dayTextColor)
                        && !TextUtils.isEmpty(mHalfBuyModel.couponInfo.dayIconUrl)
                        && !TextUtils.isEmpty(mHalfBuyModel.couponInfo.nightTextColor)
                        && !TextUtils.isEmpty(mHalfBuyModel.couponInfo.nightIconUrl)) {
                    mCouponInfoView.setVisibility(View.VISIBLE);
                    mCouponTitleText.setText(mHalfBuyModel.couponInfo.title);
                    mCouponTitleText.setTextColor(Color.parseColor(NightModeUtils.isNightMode()
                            ? mHalfBuyModel.couponInfo.nightTextColor : mHalfBuyModel.couponInfo.dayTextColor));
                    mCouponIcon.setImageURI(NightModeUtils.isNightMode()
                            ? mHalfBuyModel.couponInfo.nightIconUrl : mHalfBuyModel.couponInfo.dayIconUrl);
                    mCouponIcon.post(new CouponTagImageTask(this));
                } else {
                    mCouponInfoView.setVisibility(View.GONE);
                }
            }
        }
        // Total line is the model's title followed by the formatted price. Example: title "Total"
        // and price 120 give "Total" plus the formatted string for 120.
        String totalPrice = new StringBuilder().append(mMultiBuyModel.totalPriceTitle)
                .append(String.format(mContext.getString(R.string.novel_pay_preview_total_pay_count),
                        mHalfBuyModel == null ? Integer.valueOf(0)
                                : LogBuilder.appendAndBuild(new StringBuilder(), mHalfBuyModel.price, "")))
                .toString();
        if (mTotalPriceText != null) {
            mTotalPriceText.setText(totalPrice);
        }
        if (mSubmitButton != null) {
            mSubmitButton.setVisibility(View.VISIBLE);
        }
        // payStatus 1 shows the affordable-balance text and hides the recharge line; other
        // statuses show the balance, the beans to recharge, and the multi-buy coupon badge.
        if (mHalfBuyModel.payStatus == 1) {
            if (mBalanceArea != null) {
                mBalanceArea.setVisibility(View.VISIBLE);
                if (mSelfTotalText != null) {
                    mSelfTotalText.setVisibility(View.VISIBLE);
                    String affordable = String.format(
                            mContext.getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable),
                            LogBuilder.appendAndBuild(new StringBuilder(), mMultiBuyModel.balanceBeans, ""));
                    if (mSelfTotalText != null) {
                        mSelfTotalText.setText(affordable);
                    }
                }
                if (mSelfChargeText != null) {
                    mSelfChargeText.setVisibility(View.INVISIBLE);
                }
            }
            if (mSubmitButton != null) {
                // Tracked before setText, because trackPayButtonShow ignores text that the button
                // already shows.
                trackPayButtonShow(mHalfBuyModel.buttonText);
                mSubmitButton.setText(mHalfBuyModel.buttonText);
            }
        } else {
            if (mBalanceArea != null) {
                mBalanceArea.setVisibility(View.VISIBLE);
            }
            if (mSelfTotalText != null) {
                String selfTotal = String.format(
                        mContext.getString(R.string.novel_pay_preview_muti_chapter_self_total_bean),
                        mMultiBuyModel == null ? ""
                                : LogBuilder.appendAndBuild(new StringBuilder(), mMultiBuyModel.balanceBeans, ""));
                if (mSelfTotalText != null) {
                    mSelfTotalText.setText(selfTotal);
                }
                String recharge = String.format(
                        mContext.getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean),
                        LogBuilder.appendAndBuild(new StringBuilder(), mHalfBuyModel.rechargeBeans, ""));
                if (mSelfChargeText != null) {
                    mSelfChargeText.setVisibility(View.VISIBLE);
                    mSelfChargeText.setText(recharge);
                }
            }
            if (mSubmitButton != null) {
                trackPayButtonShow(mHalfBuyModel.buttonText);
                mSubmitButton.setText(mHalfBuyModel.buttonText);
            }
            showPayButtonCoupon(mMultiBuyModel != null ? mMultiBuyModel.couponText : "");
        }
    }

    public final void applyMultiCell1Style(PayChaptersInfo.ChapterItem item) {
        if (NightModeUtils.isNightMode()) {
            if (mCell1Row != null) {
                mCell1Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (mCell1Text != null) {
                mCell1Text.setTextColor(Color.parseColor("#773214"));
                mCell1Text.setText(item != null ? String.valueOf(item.chapterCount)
                        : mContext.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (mCell1SelfLeft != null) {
                mCell1SelfLeft.setTextColor(Color.parseColor("#ff6600"));
            }
            if (mCell1SelfInput != null) {
                mCell1SelfInput.setFocusable(true);
                mCell1SelfInput.requestFocus();
                mCell1SelfInput.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(mCell1SelfInput.getText())) {
                    mCell1SelfInput.setText(mCell1SelfInput.getText());
                    LogBuilder.moveCursorToEnd(mCell1SelfInput);
                } else {
                    mCell1SelfInput.setSelection(0);
                }
            }
            if (mCell1SelfRight != null) {
                mCell1SelfRight.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (mCell1Row != null) {
                mCell1Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (mCell1Text != null) {
                mCell1Text.setTextColor(Color.parseColor("#ff824a"));
                mCell1Text.setText(item != null ? String.valueOf(item.chapterCount)
                        : mContext.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (mCell1SelfLeft != null) {
                mCell1SelfLeft.setTextColor(Color.parseColor("#ff5519"));
            }
            if (mCell1SelfInput != null) {
                mCell1SelfInput.setFocusable(true);
                mCell1SelfInput.requestFocus();
                mCell1SelfInput.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(mCell1SelfInput.getText())) {
                    mCell1SelfInput.setText(mCell1SelfInput.getText());
                    LogBuilder.moveCursorToEnd(mCell1SelfInput);
                } else {
                    mCell1SelfInput.setSelection(0);
                }
            }
            if (mCell1SelfRight != null) {
                mCell1SelfRight.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        if (mCell1VipText != null) {
            mCell1VipText.setTextColor(ColorUtil.getColor(R.color.NC1));
            bindCellTag(mCell1VipText, item);
        }
    }

    /**
     * Selects multi-buy cell index. It resets the theme and the custom inputs, then either applies
     * a fixed option (index below the item count) or opens the custom input (index equal to it),
     * updates the total and coupon tip, highlights the cell and records the index. Lists with no
     * items are ignored.
     */
    public final void selectBuyOption(int index) {
        if (mMultiBuyModel == null || mMultiBuyModel.items == null) {
            return;
        }
        if (mMultiBuyModel.items.size() == 0) {
            return;
        }
        // Repaints every cell in the unselected look, so only the style method at the end leaves a
        // highlight.
        applyTheme(NightModeUtils.isNightMode(), PayType.MUTIBUY);
        // reset the custom-count inputs of cells 1 to 4
        for (int cell = 2; cell < 6; cell++) {
            EditText input;
            switch (cell) {
                case 2:
                    if (mCell1Row == null) {
                        continue;
                    }
                    if (mCell1TextContainer != null) {
                        mCell1TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (mCell1Container == null) {
                        continue;
                    }
                    mCell1Container.setVisibility(View.GONE);
                    input = mCell1SelfInput;
                    break;
                case 3:
                    if (mCell2Row == null) {
                        continue;
                    }
                    if (mCell2TextContainer != null) {
                        mCell2TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (mCell2Container == null) {
                        continue;
                    }
                    mCell2Container.setVisibility(View.GONE);
                    input = mCell2SelfInput;
                    break;
                case 4:
                    if (mCell3Row == null) {
                        continue;
                    }
                    if (mCell3TextContainer != null) {
                        mCell3TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (mCell3Container == null) {
                        continue;
                    }
                    mCell3Container.setVisibility(View.GONE);
                    input = mCell3SelfInput;
                    break;
                default:
                    if (mCell4Row == null) {
                        continue;
                    }
                    if (mCell4TextContainer != null) {
                        mCell4TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (mCell4Container == null) {
                        continue;
                    }
                    mCell4Container.setVisibility(View.GONE);
                    input = mCell4SelfInput;
                    break;
            }
            if (input == null) {
                continue;
            }
            // Detached so that only the cell showSelfInput re-arms below reports typing; cell 0 is
            // skipped because it always holds a fixed option.
            input.removeTextChangedListener(mSelfInputWatcher);
        }
        int size = mMultiBuyModel.items.size();
        mSelectedChapterItem = null;
        if (index < size) {
            if (index != mMultiBuyModel.items.size()) {
                int cellCount = mMultiBuyModel.items.size();
                EditText text;
                // Clears focus from the custom input, which sits in the cell whose index equals
                // the item count, before the keyboard is hidden.
                if (cellCount == 1) {
                    text = mCell1SelfInput;
                    if (text != null) {
                        text.clearFocus();
                    }
                } else if (cellCount == 2) {
                    text = mCell2SelfInput;
                    if (text != null) {
                        text.clearFocus();
                    }
                } else if (cellCount == 3) {
                    text = mCell3SelfInput;
                    if (text != null) {
                        text.clearFocus();
                    }
                } else if (cellCount == 4) {
                    text = mCell4SelfInput;
                    if (text != null) {
                        text.clearFocus();
                    }
                }
            }
            NovelViewUtils.hideSoftInput(mMultiBuyView);
            // A fixed option carries no custom count, and refreshCustomCountPrice relies on 0 to
            // ignore late price results.
            mSelectedIndexValue = 0;
            if (mSubmitButton != null) {
                mSubmitButton.setEnabled(true);
            }
            mSelectedChapterItem = mMultiBuyModel.items.get(index);
            // payStatus 1 shows the affordable-balance text and hides the recharge line and coupon
            // badge; other statuses show the balance, this option's recharge beans and the model's
            // coupon badge.
            if (mSelectedChapterItem.payStatus == 1) {
                if (mBalanceArea != null) {
                    mBalanceArea.setVisibility(View.VISIBLE);
                    if (mSelfTotalText != null) {
                        mSelfTotalText.setVisibility(View.VISIBLE);
                        String affordable = String.format(
                                mContext.getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable),
                                LogBuilder.appendAndBuild(new StringBuilder(), mMultiBuyModel.balanceBeans, ""));
                        if (mSelfTotalText != null) {
                            mSelfTotalText.setText(affordable);
                        }
                        if (mSelfChargeText != null) {
                            mSelfChargeText.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                if (mSubmitButton != null) {
                    trackPayButtonShow(mSelectedChapterItem.buttonText);
                    mSubmitButton.setText(mSelectedChapterItem.buttonText);
                }
                hidePayButtonCoupon();
            } else {
                if (mBalanceArea != null) {
                    mBalanceArea.setVisibility(View.VISIBLE);
                }
                if (mSelfTotalText != null) {
                    String selfTotal = String.format(
                            mContext.getString(R.string.novel_pay_preview_muti_chapter_self_total_bean),
                            LogBuilder.appendAndBuild(new StringBuilder(), mMultiBuyModel.balanceBeans, ""));
                    if (mSelfTotalText != null) {
                        mSelfTotalText.setText(selfTotal);
                    }
                    String recharge = String.format(
                            mContext.getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean),
                            LogBuilder.appendAndBuild(new StringBuilder(), mSelectedChapterItem.rechargeBeans, ""));
                    if (mSelfChargeText != null) {
                        mSelfChargeText.setVisibility(View.VISIBLE);
                        mSelfChargeText.setText(recharge);
                    }
                }
                if (mSubmitButton != null) {
                    trackPayButtonShow(mSelectedChapterItem.buttonText);
                    mSubmitButton.setText(mSelectedChapterItem.buttonText);
                }
                showPayButtonCoupon(mMultiBuyModel.couponText);
            }
        } else {
            // the index past the fixed options is the user-defined count
            showSelfInput(index, "");
            if (mSubmitButton != null) {
                // The pay button stays disabled until refreshCustomCountPrice accepts a price for
                // the typed count.
                mSubmitButton.setEnabled(false);
            }
            hidePayButtonCoupon();
            if (mSubmitButton != null) {
                if (mHalfBuyModel == null) {
                    // Tracked with the same literal that trackPayButtonShow maps to buy_chapters,
                    // while the label itself comes from the string resource.
                    trackPayButtonShow("\u8d2d\u4e70\u6240\u9009\u7ae0\u8282");
                    mSubmitButton.setText(R.string.novel_pay_preview_muti_chapter_buy_submit);
                } else {
                    trackPayButtonShow(mHalfBuyModel.buttonText);
                    mSubmitButton.setText(mHalfBuyModel.buttonText);
                }
            }
        }
        // With the custom cell there is no item, so the total shows 0 until a custom-count price
        // arrives.
        updateItemTotalPrice(mSelectedChapterItem);
        // The coupon tip is only ever shown here, never hidden; hideCouponDetail and
        // refreshCustomCountPrice do the hiding.
        if (mSelectedChapterItem != null && mSelectedChapterItem.discount != null) {
            if (mCouponTipText != null) {
                mCouponTipText.setVisibility(View.VISIBLE);
            }
            if (mCouponArrowIcon != null) {
                mCouponArrowIcon.setVisibility(View.VISIBLE);
            }
        }
        switch (index) {
            case 0:
                applyMultiCell0Style(mSelectedChapterItem);
                break;
            case 1:
                applyMultiCell1Style(mSelectedChapterItem);
                break;
            case 2:
                applyMultiCell2Style(mSelectedChapterItem);
                break;
            case 3:
                applyMultiCell3Style(mSelectedChapterItem);
                break;
            case 4:
                applyMultiCell4Style(mSelectedChapterItem);
                break;
            default:
                break;
        }
        // Requires mCell4TagContainer to be bound. Any selection below cell 4 hides cell 4's tag;
        // selecting cell 4 keeps it.
        if (index < 4) {
            mCell4TagContainer.setVisibility(View.GONE);
        }
        mSelectedBuyIndex = index;
    }

    /**
     * Same selected styling as cell 0, applied to cell 2's background, count text, input and tag
     * line.
     */
    public final void applyMultiCell2Style(PayChaptersInfo.ChapterItem item) {
        if (NightModeUtils.isNightMode()) {
            if (mCell2Row != null) {
                mCell2Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (mCell2Text != null) {
                mCell2Text.setTextColor(Color.parseColor("#773214"));
                mCell2Text.setText(item != null ? String.valueOf(item.chapterCount)
                        : mContext.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (mCell2SelfLeft != null) {
                mCell2SelfLeft.setTextColor(Color.parseColor("#ff6600"));
            }
            if (mCell2SelfInput != null) {
                mCell2SelfInput.setFocusable(true);
                mCell2SelfInput.requestFocus();
                mCell2SelfInput.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(mCell2SelfInput.getText())) {
                    mCell2SelfInput.setText(mCell2SelfInput.getText());
                    LogBuilder.moveCursorToEnd(mCell2SelfInput);
                } else {
                    mCell2SelfInput.setSelection(0);
                }
            }
            if (mCell2SelfRight != null) {
                mCell2SelfRight.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (mCell2Row != null) {
                mCell2Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (mCell2Text != null) {
                mCell2Text.setTextColor(Color.parseColor("#ff824a"));
                mCell2Text.setText(item != null ? String.valueOf(item.chapterCount)
                        : mContext.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (mCell2SelfLeft != null) {
                mCell2SelfLeft.setTextColor(Color.parseColor("#ff5519"));
            }
            if (mCell2SelfInput != null) {
                mCell2SelfInput.setFocusable(true);
                mCell2SelfInput.requestFocus();
                mCell2SelfInput.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(mCell2SelfInput.getText())) {
                    mCell2SelfInput.setText(mCell2SelfInput.getText());
                    LogBuilder.moveCursorToEnd(mCell2SelfInput);
                } else {
                    mCell2SelfInput.setSelection(0);
                }
            }
            if (mCell2SelfRight != null) {
                mCell2SelfRight.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        if (mCell2VipText != null) {
            mCell2VipText.setTextColor(ColorUtil.getColor(R.color.NC1));
            bindCellTag(mCell2VipText, item);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the close branches fall through to onPanelClosed at the end,
        // while the discount-detail and coupon-tip branches return early.
        int id = view.getId();
        if (id == R.id.discount_title || id == R.id.discount_detail_icon) {
            // Repeated taps within one second are dropped. The command carries the full URL of the
            // host's discountinfo path and goes to AppContext.invokeCommand with the tapped view's
            // context.
            if (NovelUtils.isThrottled(1000L)) {
                return;
            }
            String command = LogBuilder.newBuilder("{\"mode\":\"0\",\"intent\":\"intent:#Intent;action=com.baidu.searchbox.action.NOVELDETAIL;S.key_request_url=")
                    .append(ThemeInflater.toFullUrl(String.format("%s/discountinfo", NovelNetworkHelper.getHost())))
                    .append(";S.key_request_method=get;S.key_novel_title=Array;end\",\"class\":\"com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity\"}")
                    .toString();
            AppContext.getInstance().invokeCommand(view.getContext(), command);
            return;
        }
        if (id == R.id.account_close) {
            // The account panel drops out and the container fades while onPanelClosed schedules
            // the dismissal.
            if (mAccountView != null) {
                mAccountView.startAnimation(mSlideOutAnimation);
            }
            if (mContainer != null) {
                mContainer.startAnimation(mAlphaOutAnimation);
            }
        } else if (id == R.id.discount_close || id == R.id.discount_back_icon) {
            // Repeated taps within 500 ms are dropped.
            if (NovelUtils.isThrottled(500L)) {
                return;
            }
            if (mDiscountView != null) {
                // When the discount panel was stacked over the multi-buy panel, it leaves sideways
                // and the method returns, so the container stays and the popup remains open.
                mDiscountView.startAnimation(mIsDiscountShowing ? mTranslateOutAnimation : mSlideOutAnimation);
                // opened from the multi-buy panel: only slide back to it
                if (mMultiBuyView != null && mIsDiscountShowing) {
                    return;
                }
            }
            if (mContainer != null) {
                mContainer.startAnimation(mAlphaOutAnimation);
            }
        } else if (id == R.id.sdv_half_buy_goback || id == R.id.image_half_buy_close_icon) {
            // Reports getback for the back icon and close for the close icon.
            FeedStatsTracker.trackWithKey("click", payTrackingKey,
                    id == R.id.sdv_half_buy_goback ? "getback" : "close");
            if (mHalfBuyView != null) {
                // Same as the discount branch: when stacked over the multi-buy panel, only the
                // half-buy panel leaves.
                mHalfBuyView.startAnimation(mIsCouponShowing ? mTranslateOutAnimation : mSlideOutAnimation);
                if (mMultiBuyView != null && mIsCouponShowing) {
                    return;
                }
            }
            if (mContainer != null) {
                mContainer.startAnimation(mAlphaOutAnimation);
            }
        } else if (id == R.id.image_buy_muti_close_icon) {
            // Closes the keyboard first, then detaches the auto-buy panel together with the
            // multi-buy panel.
            NovelViewUtils.hideSoftInput(mMultiBuyView);
            if (mMultiBuyView != null) {
                mMultiBuyView.startAnimation(mSlideOutAnimation);
                if (mSelfInputPanel != null) {
                    View panelView = mSelfInputPanel.panelView;
                    if (panelView != null) {
                        NovelViewUtils.detachView(panelView);
                    }
                }
            }
            if (mContainer != null) {
                mContainer.startAnimation(mAlphaOutAnimation);
            }
        } else {
            // Any other id, such as a tap on a panel background, is ignored.
            if (id != R.id.tv_pay_preview_coupon_detail_tip
                    && id != R.id.iv_pay_preview_coupon_detail_arrow) {
                return;
            }
            NovelViewUtils.hideSoftInput(view);
            FeedStatsTracker.trackCouponDetail("click");
            DiscountInfo discount;
            // The discount comes from the selected fixed option, or from the custom-count price
            // when the custom cell is selected; without one no panel opens.
            if (mSelectedChapterItem != null) {
                discount = mSelectedChapterItem.discount;
            } else if (mHalfBuyModel != null) {
                discount = mHalfBuyModel.discount;
            } else {
                discount = null;
            }
            if (discount != null) {
                PayChapterInfo payChapterInfo = new PayChapterInfo();
                payChapterInfo.discount = discount;
                // Set before bind so the discount panel slides in from the side and the popup is
                // not opened a second time.
                mIsDiscountShowing = true;
                bind(PayType.DISCOUNT, payChapterInfo);
                // Swaps the close control for the back control; resetDiscountNavigation restores
                // the close control.
                if (mDiscountCloseIcon != null) {
                    mDiscountCloseIcon.setVisibility(View.GONE);
                }
                if (mDiscountCloseView != null) {
                    mDiscountCloseView.setOnClickListener(null);
                }
                if (mDiscountBackView != null) {
                    mDiscountBackView.setVisibility(View.VISIBLE);
                }
                if (mDiscountBackIcon != null) {
                    mDiscountBackIcon.setOnClickListener(this);
                }
            }
            return;
        }
        // Reached by the account, discount, half-buy and multi-buy close paths unless they
        // returned above.
        onPanelClosed();
    }

    /**
     * Fills the half-buy panel from mHalfBuyInfo: header, bottom link, balance line and up to six
     * rows, selecting rows flagged "1" as it goes. requiredBeans is the price to cover and drives
     * the suggested row in the six-row block.
     */
    public final void bindHalfBuyOptions(int requiredBeans) {
        if (mHalfBuyInfo == null) {
            return;
        }
        // Stays 0 unless the suggestion search finds a covering row, so a failed search selects
        // row 0.
        int selected = 0;
        if (mHalfBuyBackContainer != null) {
            mHalfBuyBackContainer.setVisibility(View.VISIBLE);
        }
        if (mHalfBuyTopContainer != null) {
            mHalfBuyTopContainer.setVisibility(View.VISIBLE);
        }
        if (mHalfBuyTopOperationText != null) {
            // Falls back to the string resource when no top-operation text is provided.
            if (TextUtils.isEmpty(mHalfBuyInfo.topOperation)) {
                mHalfBuyTopOperationText.setText(
                        mContext.getResources().getString(R.string.novel_pay_preview_half_buy_top_operation));
            } else {
                mHalfBuyTopOperationText.setText(mHalfBuyInfo.topOperation);
            }
        }
        if (mHalfBuyBottomContainer != null) {
            mHalfBuyBottomContainer.setVisibility(View.VISIBLE);
        }
        if (mHalfBuyBottomText != null) {
            mHalfBuyBottomText.setText(mHalfBuyInfo.bottomOperation);
        }
        if (mHalfBuyAccountContainer != null) {
            mHalfBuyAccountContainer.setVisibility(View.VISIBLE);
        }
        if (mHalfBuySubmitButton != null) {
            mHalfBuySubmitButton.setVisibility(View.VISIBLE);
        }
        if (mHalfBuyBalanceText != null) {
            // Balance line joins the bean balance and the coupon balance, each formatted by its
            // own string resource.
            String balance = LogBuilder.newBuilder(String.format(
                    mContext.getString(R.string.novel_pay_preview_half_buy_balance_bean), mHalfBuyInfo.beanBalance))
                    .append(String.format(mContext.getResources().getString(R.string.novel_pay_preview_half_buy_balance_coupon),
                            mHalfBuyInfo.couponBalance)).toString();
            mHalfBuyBalanceText.setText(balance);
        }
        ArrayList<HalfBuyItem> items = mHalfBuyInfo.items;
        if (items != null && items.size() > 0) {
            if (mHalfBuyCell0Row != null) {
                mHalfBuyCell0Row.setVisibility(View.VISIBLE);
            }
            if (mHalfBuyCell0Text != null) {
                mHalfBuyCell0Text.setText(mHalfBuyInfo.items.get(0).title);
            }
            if (mHalfBuyCell0Price != null) {
                mHalfBuyCell0Price.setText(String.format(mContext.getResources().getString(R.string.novel_pay_preview_half_buy_price),
                        mHalfBuyInfo.items.get(0).price));
            }
            // Each row flagged "1" calls selectHalfBuyItem, which resets the other rows first, so
            // when several rows are flagged the last one keeps the highlight.
            if (TextUtils.equals("1", mHalfBuyInfo.items.get(0).selected)) {
                selectHalfBuyItem(0);
            }
            // The tag appears only when hasHalfBuyTag finds all five tag fields.
            if (hasHalfBuyTag(mHalfBuyInfo.items.get(0))) {
                if (mHalfBuyCell0TagContainer != null) {
                    mHalfBuyCell0TagContainer.setVisibility(View.VISIBLE);
                }
                if (mHalfBuyCell0TagText != null) {
                    mHalfBuyCell0TagText.setText(mHalfBuyInfo.items.get(0).tagText);
                    mHalfBuyCell0TagText.setTextColor(Color.parseColor(NightModeUtils.isNightMode()
                            ? mHalfBuyInfo.items.get(0).nightTagColor : mHalfBuyInfo.items.get(0).dayTagColor));
                }
                if (mHalfBuyCell0TagIcon != null) {
                    mHalfBuyCell0TagIcon.setImageURI(NightModeUtils.isNightMode()
                            ? mHalfBuyInfo.items.get(0).nightTagIcon : mHalfBuyInfo.items.get(0).dayTagIcon);
                    mHalfBuyCell0TagIcon.post(new HalfBuyCell0TagImageTask(this));
                }
            }
            // Each further row is filled only when the list reaches it; rows past the list keep
            // their previous visibility.
            if (mHalfBuyInfo.items.size() > 1) {
                if (mHalfBuyCell1Row != null) {
                    mHalfBuyCell1Row.setVisibility(View.VISIBLE);
                }
                if (mHalfBuyCell1Text != null) {
                    mHalfBuyCell1Text.setText(mHalfBuyInfo.items.get(1).title);
                }
                if (mHalfBuyCell1Price != null) {
                    mHalfBuyCell1Price.setText(String.format(mContext.getResources().getString(R.string.novel_pay_preview_half_buy_price),
                            mHalfBuyInfo.items.get(1).price));
                }
                if (TextUtils.equals("1", mHalfBuyInfo.items.get(1).selected)) {
                    selectHalfBuyItem(1);
                }
                if (hasHalfBuyTag(mHalfBuyInfo.items.get(1))) {
                    if (mHalfBuyCell1TagContainer != null) {
                        mHalfBuyCell1TagContainer.setVisibility(View.VISIBLE);
                    }
                    if (mHalfBuyCell1TagText != null) {
                        mHalfBuyCell1TagText.setText(mHalfBuyInfo.items.get(1).tagText);
                        mHalfBuyCell1TagText.setTextColor(Color.parseColor(NightModeUtils.isNightMode()
                                ? mHalfBuyInfo.items.get(1).nightTagColor : mHalfBuyInfo.items.get(1).dayTagColor));
                    }
                    if (mHalfBuyCell1TagIcon != null) {
                        mHalfBuyCell1TagIcon.setImageURI(NightModeUtils.isNightMode()
                                ? mHalfBuyInfo.items.get(1).nightTagIcon : mHalfBuyInfo.items.get(1).dayTagIcon);
                        mHalfBuyCell1TagIcon.post(new HalfBuyCell1TagImageTask(this));
                    }
                }
            }
            if (mHalfBuyInfo.items.size() > 2) {
                if (mHalfBuyCell2Row != null) {
                    mHalfBuyCell2Row.setVisibility(View.VISIBLE);
                }
                if (mHalfBuyCell2Text != null) {
                    mHalfBuyCell2Text.setText(mHalfBuyInfo.items.get(2).title);
                }
                if (mHalfBuyCell2Price != null) {
                    mHalfBuyCell2Price.setText(String.format(mContext.getResources().getString(R.string.novel_pay_preview_half_buy_price),
                            mHalfBuyInfo.items.get(2).price));
                }
                if (TextUtils.equals("1", mHalfBuyInfo.items.get(2).selected)) {
                    selectHalfBuyItem(2);
                }
                if (hasHalfBuyTag(mHalfBuyInfo.items.get(2))) {
                    if (mHalfBuyCell2TagContainer != null) {
                        mHalfBuyCell2TagContainer.setVisibility(View.VISIBLE);
                    }
                    if (mHalfBuyCell2TagText != null) {
                        mHalfBuyCell2TagText.setText(mHalfBuyInfo.items.get(2).tagText);
                        mHalfBuyCell2TagText.setTextColor(Color.parseColor(NightModeUtils.isNightMode()
                                ? mHalfBuyInfo.items.get(2).nightTagColor : mHalfBuyInfo.items.get(2).dayTagColor));
                    }
                    if (mHalfBuyCell2TagIcon != null) {
                        mHalfBuyCell2TagIcon.setImageURI(NightModeUtils.isNightMode()
                                ? mHalfBuyInfo.items.get(2).nightTagIcon : mHalfBuyInfo.items.get(2).dayTagIcon);
                        mHalfBuyCell2TagIcon.post(new HalfBuyCell2TagImageTask(this));
                    }
                }
            }
            if (mHalfBuyInfo.items.size() > 3) {
                if (mHalfBuyCell3Row != null) {
                    mHalfBuyCell3Row.setVisibility(View.VISIBLE);
                }
                if (mHalfBuyCell3Text != null) {
                    mHalfBuyCell3Text.setText(mHalfBuyInfo.items.get(3).title);
                }
                if (mHalfBuyCell3Price != null) {
                    mHalfBuyCell3Price.setText(String.format(mContext.getResources().getString(R.string.novel_pay_preview_half_buy_price),
                            mHalfBuyInfo.items.get(3).price));
                }
                if (TextUtils.equals("1", mHalfBuyInfo.items.get(3).selected)) {
                    selectHalfBuyItem(3);
                }
                if (hasHalfBuyTag(mHalfBuyInfo.items.get(3))) {
                    if (mHalfBuyCell3TagContainer != null) {
                        mHalfBuyCell3TagContainer.setVisibility(View.VISIBLE);
                    }
                    if (mHalfBuyCell3TagText != null) {
                        mHalfBuyCell3TagText.setText(mHalfBuyInfo.items.get(3).tagText);
                        mHalfBuyCell3TagText.setTextColor(Color.parseColor(NightModeUtils.isNightMode()
                                ? mHalfBuyInfo.items.get(3).nightTagColor : mHalfBuyInfo.items.get(3).dayTagColor));
                    }
                    if (mHalfBuyCell3TagIcon != null) {
                        mHalfBuyCell3TagIcon.setImageURI(NightModeUtils.isNightMode()
                                ? mHalfBuyInfo.items.get(3).nightTagIcon : mHalfBuyInfo.items.get(3).dayTagIcon);
                        mHalfBuyCell3TagIcon.post(new HalfBuyCell3TagImageTask(this));
                    }
                }
            }
            if (mHalfBuyInfo.items.size() > 4) {
                if (mHalfBuyCell4Row != null) {
                    mHalfBuyCell4Row.setVisibility(View.VISIBLE);
                }
                if (mHalfBuyCell4Text != null) {
                    mHalfBuyCell4Text.setText(mHalfBuyInfo.items.get(4).title);
                }
                if (mHalfBuyCell4Price != null) {
                    mHalfBuyCell4Price.setText(String.format(mContext.getResources().getString(R.string.novel_pay_preview_half_buy_price),
                            mHalfBuyInfo.items.get(4).price));
                }
                if (TextUtils.equals("1", mHalfBuyInfo.items.get(4).selected)) {
                    selectHalfBuyItem(4);
                }
                if (hasHalfBuyTag(mHalfBuyInfo.items.get(4))) {
                    if (mHalfBuyCell4TagContainer != null) {
                        mHalfBuyCell4TagContainer.setVisibility(View.VISIBLE);
                    }
                    if (mHalfBuyCell4TagText != null) {
                        mHalfBuyCell4TagText.setText(mHalfBuyInfo.items.get(4).tagText);
                        mHalfBuyCell4TagText.setTextColor(Color.parseColor(NightModeUtils.isNightMode()
                                ? mHalfBuyInfo.items.get(4).nightTagColor : mHalfBuyInfo.items.get(4).dayTagColor));
                    }
                    if (mHalfBuyCell4TagIcon != null) {
                        mHalfBuyCell4TagIcon.setImageURI(NightModeUtils.isNightMode()
                                ? mHalfBuyInfo.items.get(4).nightTagIcon : mHalfBuyInfo.items.get(4).dayTagIcon);
                        mHalfBuyCell4TagIcon.post(new HalfBuyCell4TagImageTask(this));
                    }
                }
            }
            if (mHalfBuyInfo.items.size() > 5) {
                if (mHalfBuyCell5Row != null) {
                    mHalfBuyCell5Row.setVisibility(View.VISIBLE);
                }
                if (mHalfBuyCell5Text != null) {
                    mHalfBuyCell5Text.setText(mHalfBuyInfo.items.get(5).title);
                }
                if (mHalfBuyCell5Price != null) {
                    mHalfBuyCell5Price.setText(String.format(mContext.getResources().getString(R.string.novel_pay_preview_half_buy_price),
                            mHalfBuyInfo.items.get(5).price));
                }
                if (TextUtils.equals("1", mHalfBuyInfo.items.get(5).selected)) {
                    selectHalfBuyItem(5);
                }
                if (hasHalfBuyTag(mHalfBuyInfo.items.get(5))) {
                    if (mHalfBuyCell5TagContainer != null) {
                        mHalfBuyCell5TagContainer.setVisibility(View.VISIBLE);
                    }
                    if (mHalfBuyCell5TagText != null) {
                        mHalfBuyCell5TagText.setText(mHalfBuyInfo.items.get(5).tagText);
                        mHalfBuyCell5TagText.setTextColor(Color.parseColor(NightModeUtils.isNightMode()
                                ? mHalfBuyInfo.items.get(5).nightTagColor : mHalfBuyInfo.items.get(5).dayTagColor));
                    }
                    if (mHalfBuyCell5TagIcon != null) {
                        mHalfBuyCell5TagIcon.setImageURI(NightModeUtils.isNightMode()
                                ? mHalfBuyInfo.items.get(5).nightTagIcon : mHalfBuyInfo.items.get(5).dayTagIcon);
                        mHalfBuyCell5TagIcon.post(new HalfBuyCell5TagImageTask(this));
                    }
                }
                // A balance that is not an integer is logged, and the full requiredBeans is then
                // treated as missing.
                try {
                    requiredBeans -= Integer.parseInt(mHalfBuyInfo.beanBalance);
                } catch (Exception e) {
                    NovelLogger.error(e.toString());
                }
                // pick the first option whose price covers the missing beans
                if (requiredBeans > 0) {
                    int index;
                    // Prices are multiplied by 100 before comparison. Example: 1500 required minus
                    // balance 300 leaves 1200; prices "5", "10", "20" give 500, 1000, 2000, so the
                    // loop stops at index 2.
                    for (index = 0; index < mHalfBuyInfo.items.size()
                            && requiredBeans > Integer.parseInt(mHalfBuyInfo.items.get(index).price) * 100; index++) {
                    }
                    // No row covers the gap: the suggestion becomes Integer.MAX_VALUE and row 0 is
                    // selected.
                    if (index >= mHalfBuyInfo.items.size()) {
                        mSuggestedHalfBuyIndex = Integer.MAX_VALUE;
                    } else {
                        mSuggestedHalfBuyIndex = index;
                        selected = index;
                    }
                    // Runs after the flagged-row selections above, so the suggested row replaces
                    // any row flagged "1".
                    selectHalfBuyItem(selected);
                }
            }
        }
    }

    /**
     * Same selected styling as cell 0, applied to cell 3's background, count text, input and tag
     * line.
     */
    public final void applyMultiCell3Style(PayChaptersInfo.ChapterItem item) {
        if (NightModeUtils.isNightMode()) {
            if (mCell3Row != null) {
                mCell3Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (mCell3Text != null) {
                mCell3Text.setTextColor(Color.parseColor("#773214"));
                mCell3Text.setText(item != null ? String.valueOf(item.chapterCount)
                        : mContext.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (mCell3SelfLeft != null) {
                mCell3SelfLeft.setTextColor(Color.parseColor("#ff6600"));
            }
            if (mCell3SelfInput != null) {
                mCell3SelfInput.setFocusable(true);
                mCell3SelfInput.requestFocus();
                mCell3SelfInput.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(mCell3SelfInput.getText())) {
                    mCell3SelfInput.setText(mCell3SelfInput.getText());
                    LogBuilder.moveCursorToEnd(mCell3SelfInput);
                } else {
                    mCell3SelfInput.setSelection(0);
                }
            }
            if (mCell3SelfRight != null) {
                mCell3SelfRight.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (mCell3Row != null) {
                mCell3Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (mCell3Text != null) {
                mCell3Text.setTextColor(Color.parseColor("#ff824a"));
                mCell3Text.setText(item != null ? String.valueOf(item.chapterCount)
                        : mContext.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (mCell3SelfLeft != null) {
                mCell3SelfLeft.setTextColor(Color.parseColor("#ff5519"));
            }
            if (mCell3SelfInput != null) {
                mCell3SelfInput.setFocusable(true);
                mCell3SelfInput.requestFocus();
                mCell3SelfInput.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(mCell3SelfInput.getText())) {
                    mCell3SelfInput.setText(mCell3SelfInput.getText());
                    LogBuilder.moveCursorToEnd(mCell3SelfInput);
                } else {
                    mCell3SelfInput.setSelection(0);
                }
            }
            if (mCell3SelfRight != null) {
                mCell3SelfRight.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        if (mCell3VipText != null) {
            mCell3VipText.setTextColor(ColorUtil.getColor(R.color.NC1));
            bindCellTag(mCell3VipText, item);
        }
    }

    /**
     * Selected styling for cell 4, with its own colors for the input and its side labels. An empty
     * input also hides the recharge line and the coupon tip, since no count has been priced yet.
     */
    public final void applyMultiCell4Style(PayChaptersInfo.ChapterItem item) {
        if (NightModeUtils.isNightMode()) {
            if (mCell4Row != null) {
                mCell4Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (mCell4Text != null) {
                mCell4Text.setTextColor(Color.parseColor("#773214"));
                mCell4Text.setText(item != null ? String.valueOf(item.chapterCount)
                        : mContext.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (mCell4SelfLeft != null) {
                mCell4SelfLeft.setTextColor(Color.parseColor("#773214"));
            }
            if (mCell4SelfInput != null) {
                mCell4SelfInput.setFocusable(true);
                mCell4SelfInput.requestFocus();
                mCell4SelfInput.setTextColor(Color.parseColor("#666666"));
                if (!TextUtils.isEmpty(mCell4SelfInput.getText())) {
                    mCell4SelfInput.setText(mCell4SelfInput.getText());
                    LogBuilder.moveCursorToEnd(mCell4SelfInput);
                } else {
                    mCell4SelfInput.setSelection(0);
                    if (mSelfChargeText != null) {
                        mSelfChargeText.setVisibility(View.INVISIBLE);
                    }
                    hideCouponDetail();
                }
            }
            if (mCell4SelfRight != null) {
                mCell4SelfRight.setTextColor(Color.parseColor("#773214"));
            }
        } else {
            if (mCell4Row != null) {
                mCell4Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (mCell4Text != null) {
                mCell4Text.setTextColor(Color.parseColor("#ff824a"));
                mCell4Text.setText(item != null ? String.valueOf(item.chapterCount)
                        : mContext.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (mCell4SelfLeft != null) {
                mCell4SelfLeft.setTextColor(Color.parseColor("#ff824a"));
            }
            if (mCell4SelfInput != null) {
                mCell4SelfInput.setFocusable(true);
                mCell4SelfInput.requestFocus();
                mCell4SelfInput.setTextColor(Color.parseColor("#1f1f1f"));
                if (!TextUtils.isEmpty(mCell4SelfInput.getText())) {
                    mCell4SelfInput.setText(mCell4SelfInput.getText());
                    LogBuilder.moveCursorToEnd(mCell4SelfInput);
                } else {
                    mCell4SelfInput.setSelection(0);
                    if (mSelfChargeText != null) {
                        mSelfChargeText.setVisibility(View.INVISIBLE);
                    }
                    hideCouponDetail();
                }
            }
            if (mCell4SelfRight != null) {
                mCell4SelfRight.setTextColor(Color.parseColor("#ff824a"));
            }
        }
        if (mCell4VipText != null) {
            mCell4VipText.setTextColor(ColorUtil.getColor(R.color.NC1));
            bindCellTag(mCell4VipText, item);
        }
    }

    /**
     * Static helpers below take the view as their argument. Each getter returns the field as it
     * is; each setter stores the value and returns it; each invoke method forwards to the matching
     * instance method.
     */
    public static View getCell0Row(PayPreviewView view) {
        return view.mCell0Row;
    }

    public static NovelContainerImageView getHalfBuyCell3TagIcon(PayPreviewView view) {
        return view.mHalfBuyCell3TagIcon;
    }

    public static void invokeHideCouponDetail(PayPreviewView view) {
        view.hideCouponDetail();
    }

    public static TextView getHalfBuyCell4TagText(PayPreviewView view) {
        return view.mHalfBuyCell4TagText;
    }

    public static View getCell1Row(PayPreviewView view) {
        return view.mCell1Row;
    }

    public static void invokeSelectBuyOption(PayPreviewView view, int index) {
        view.selectBuyOption(index);
    }

    public static NovelContainerImageView getHalfBuyCell4TagIcon(PayPreviewView view) {
        return view.mHalfBuyCell4TagIcon;
    }

    public static void invokeUpdateTotalPrice(PayPreviewView view, String count) {
        view.updateTotalPrice(count);
    }

    public static PayChaptersInfo.ChapterItem getSelectedChapterItem(PayPreviewView view) {
        return view.mSelectedChapterItem;
    }

    public static TextView getSelfChargeText(PayPreviewView view) {
        return view.mSelfChargeText;
    }

    /**
     * Must be set before bind(HALFBUY) and bindHalfBuyViews, which read the flag to choose the
     * animation and the back or close icon.
     */
    public static boolean setCouponShowing(PayPreviewView view, boolean showing) {
        view.mIsCouponShowing = showing;
        return showing;
    }

    public static TextView getHalfBuyCell5TagText(PayPreviewView view) {
        return view.mHalfBuyCell5TagText;
    }

    public static TextView getHalfBuyCell1TagText(PayPreviewView view) {
        return view.mHalfBuyCell1TagText;
    }

    public static View getHalfBuyCell0Row(PayPreviewView view) {
        return view.mHalfBuyCell0Row;
    }

    /**
     * Remembered count that the next bindMulti puts back into the custom input when it is below
     * the chapter count.
     */
    public static int setSelectedSelfCount(PayPreviewView view, int count) {
        view.mSelectedSelfCount = count;
        return count;
    }

    public static View getMultiBuyView(PayPreviewView view) {
        return view.mMultiBuyView;
    }

    public static NovelContainerImageView getHalfBuyCell5TagIcon(PayPreviewView view) {
        return view.mHalfBuyCell5TagIcon;
    }

    public static View getHalfBuyCell1Row(PayPreviewView view) {
        return view.mHalfBuyCell1Row;
    }

    public static TextView getCouponTitleText(PayPreviewView view) {
        return view.mCouponTitleText;
    }

    public static void invokeSetVipSelfText(PayPreviewView view, String text) {
        view.setVipSelfText(text);
    }

    public static View getHalfBuyCell2Row(PayPreviewView view) {
        return view.mHalfBuyCell2Row;
    }

    public static NovelContainerImageView getCouponIcon(PayPreviewView view) {
        return view.mCouponIcon;
    }

    public static NovelContainerImageView getHalfBuyCell1TagIcon(PayPreviewView view) {
        return view.mHalfBuyCell1TagIcon;
    }

    public static View getHalfBuyCell3Row(PayPreviewView view) {
        return view.mHalfBuyCell3Row;
    }

    public static ChapterPickerView getPayPreviewCallback(PayPreviewView view) {
        return view.mPayPreviewCallback;
    }

    public static ViewGroup getContainer(PayPreviewView view) {
        return view.mContainer;
    }

    public static int getSelectedIndexValue(PayPreviewView view) {
        return view.mSelectedIndexValue;
    }

    public static View getCell3Row(PayPreviewView view) {
        return view.mCell3Row;
    }

    public static View getHalfBuyCell4Row(PayPreviewView view) {
        return view.mHalfBuyCell4Row;
    }

    public static Animation getAlphaOutAnimation(PayPreviewView view) {
        return view.mAlphaOutAnimation;
    }

    public static int getHalfBuyIndex(PayPreviewView view) {
        return view.mHalfBuyIndex;
    }

    /**
     * Writes the total line with an integer count in place of the price; updateTotalPrice is the
     * variant that takes text such as "--".
     */
    public static void invokeUpdateTotalPriceByCount(PayPreviewView view, int count) {
        view.updateTotalPriceByCount(count);
    }

    public static PayCouponData getHalfBuyModel(PayPreviewView view) {
        return view.mHalfBuyModel;
    }

    /**
     * Integer.MAX_VALUE here means no half-buy row covered the missing beans.
     */
    public static int getSuggestedHalfBuyIndex(PayPreviewView view) {
        return view.mSuggestedHalfBuyIndex;
    }

    public static View getHalfBuyCell5Row(PayPreviewView view) {
        return view.mHalfBuyCell5Row;
    }

    public static Context getContext(PayPreviewView view) {
        return view.mContext;
    }

    public static View getCell2Row(PayPreviewView view) {
        return view.mCell2Row;
    }

    public static PreviewPopupWindow getPopupWindow(PayPreviewView view) {
        return view.mPopupWindow;
    }

    public static TextView getHalfBuyCell2TagText(PayPreviewView view) {
        return view.mHalfBuyCell2TagText;
    }

    public static View getHalfBuyBottomContainer(PayPreviewView view) {
        return view.mHalfBuyBottomContainer;
    }

    public static TextView getCell0TagText(PayPreviewView view) {
        return view.mCell0TagText;
    }

    public static void invokeOpenRechargeInfo(PayPreviewView view) {
        view.openRechargeInfo();
    }

    public static NovelContainerImageView getCell0TagIcon(PayPreviewView view) {
        return view.mCell0TagIcon;
    }

    public static String getPayTrackingKey(PayPreviewView view) {
        return view.payTrackingKey;
    }

    public static TextView getCell1TagText(PayPreviewView view) {
        return view.mCell1TagText;
    }

    public static Button getHalfBuySubmitButton(PayPreviewView view) {
        return view.mHalfBuySubmitButton;
    }

    public static NovelContainerImageView getCell1TagIcon(PayPreviewView view) {
        return view.mCell1TagIcon;
    }

    public static HalfBuyItem getSelectedHalfBuyItem(PayPreviewView view) {
        return view.mSelectedHalfBuyItem;
    }

    public static TextView getCell2TagText(PayPreviewView view) {
        return view.mCell2TagText;
    }

    public static void invokeSetSelfInputCount(PayPreviewView view, int count) {
        view.setSelfInputCount(count);
    }

    public static View getHalfBuyView(PayPreviewView view) {
        return view.mHalfBuyView;
    }

    public static View getCell4Row(PayPreviewView view) {
        return view.mCell4Row;
    }

    public static boolean isCouponShowing(PayPreviewView view) {
        return view.mIsCouponShowing;
    }

    public static NovelContainerImageView getCell2TagIcon(PayPreviewView view) {
        return view.mCell2TagIcon;
    }

    public static Animation getTranslateOutAnimation(PayPreviewView view) {
        return view.mTranslateOutAnimation;
    }

    public static TextView getCell3TagText(PayPreviewView view) {
        return view.mCell3TagText;
    }

    public static NovelContainerImageView getHalfBuyCell2TagIcon(PayPreviewView view) {
        return view.mHalfBuyCell2TagIcon;
    }

    public static Animation getSlideOutAnimation(PayPreviewView view) {
        return view.mSlideOutAnimation;
    }

    public static NovelContainerImageView getCell3TagIcon(PayPreviewView view) {
        return view.mCell3TagIcon;
    }

    public static PayChaptersInfo getMultiBuyModel(PayPreviewView view) {
        return view.mMultiBuyModel;
    }

    public static TextView getCell4TagText(PayPreviewView view) {
        return view.mCell4TagText;
    }

    public static NovelContainerImageView getCell4TagIcon(PayPreviewView view) {
        return view.mCell4TagIcon;
    }

    public static TextView[] getDiscountTagTextViews(PayPreviewView view) {
        return view.mDiscountTagTextViews;
    }

    public static void invokeSelectHalfBuyItem(PayPreviewView view, int index) {
        view.selectHalfBuyItem(index);
    }

    public static NovelContainerImageView[] getDiscountTagIconViews(PayPreviewView view) {
        return view.mDiscountTagIconViews;
    }

    public static View getDiscountView(PayPreviewView view) {
        return view.mDiscountView;
    }

    public static boolean isDiscountShowing(PayPreviewView view) {
        return view.mIsDiscountShowing;
    }

    public static TextView getHalfBuyCell3TagText(PayPreviewView view) {
        return view.mHalfBuyCell3TagText;
    }

    public static View getAccountView(PayPreviewView view) {
        return view.mAccountView;
    }

    public static Button getSubmitButton(PayPreviewView view) {
        return view.mSubmitButton;
    }

    /**
     * refreshCustomCountPrice compares incoming prices against this value and drops those for any
     * other count.
     */
    public static int setSelectedIndexValue(PayPreviewView view, int value) {
        view.mSelectedIndexValue = value;
        return value;
    }

    public static TextView getHalfBuyCell0TagText(PayPreviewView view) {
        return view.mHalfBuyCell0TagText;
    }

    public static void invokeHidePayButtonCoupon(PayPreviewView view) {
        view.hidePayButtonCoupon();
    }

    public static NovelContainerImageView getHalfBuyCell0TagIcon(PayPreviewView view) {
        return view.mHalfBuyCell0TagIcon;
    }

    /**
     * The discount flag clears at once; the dismissal task is posted 350 ms later, which is longer
     * than the 100 ms slide-out and fade-out started just before it.
     */
    public void onPanelClosed() {
        mIsDiscountShowing = false;
        AppUtils.postDelayed(new PayPanelDismissTask(this), 350L);
    }

    /**
     * Undoes the stacked-panel navigation set in onClick: hides the back view and its listener,
     * and re-enables the close icon and its listener.
     */
    public void resetDiscountNavigation() {
        if (mDiscountBackView != null) {
            mDiscountBackView.setVisibility(View.GONE);
        }
        if (mDiscountBackIcon != null) {
            mDiscountBackIcon.setOnClickListener(null);
        }
        if (mDiscountCloseIcon != null) {
            mDiscountCloseIcon.setVisibility(View.VISIBLE);
        }
        if (mDiscountCloseView != null) {
            mDiscountCloseView.setOnClickListener(this);
        }
    }

    /**
     * Turns cell index into the custom-count input: hides the fixed text, shows the input
     * container, and points the coupon views at that cell's tag. It re-arms the watcher, fills
     * count when it is not empty, focuses the input and opens the keyboard. Indexes outside 1 to 4
     * change no views but are still recorded.
     */
    public final void showSelfInput(int index, String count) {
        if (index == 1) {
            if (mCell1Row != null) {
                if (mCell1TextContainer != null) {
                    mCell1TextContainer.setVisibility(View.GONE);
                }
                if (mCell1Container != null) {
                    mCell1Container.setVisibility(View.VISIBLE);
                    mCouponInfoView = mCell1TagContainer;
                    mCouponTitleText = mCell1TagText;
                    mCouponIcon = mCell1TagIcon;
                    if (mCell1SelfInput != null) {
                        // Removing before adding keeps exactly one registration of the watcher,
                        // even after repeated selections of this cell.
                        mCell1SelfInput.removeTextChangedListener(mSelfInputWatcher);
                        mCell1SelfInput.addTextChangedListener(mSelfInputWatcher);
                        mCell1SelfInput.setFocusable(true);
                        if (!TextUtils.isEmpty(count)) {
                            mCell1SelfInput.setText(count);
                        }
                        mCell1SelfInput.requestFocus();
                        NovelViewUtils.showSoftInput(mCell1SelfInput.getContext(), mCell1SelfInput);
                    }
                }
            }
        } else if (index == 2) {
            if (mCell2Row != null) {
                if (mCell2TextContainer != null) {
                    mCell2TextContainer.setVisibility(View.GONE);
                }
                if (mCell2Container != null) {
                    mCell2Container.setVisibility(View.VISIBLE);
                    mCouponInfoView = mCell2TagContainer;
                    mCouponTitleText = mCell2TagText;
                    mCouponIcon = mCell2TagIcon;
                    if (mCell2SelfInput != null && mCell2Text != null) {
                        mCell2SelfInput.removeTextChangedListener(mSelfInputWatcher);
                        mCell2SelfInput.addTextChangedListener(mSelfInputWatcher);
                        mCell2SelfInput.setFocusable(true);
                        mCell2SelfInput.requestFocus();
                        if (!TextUtils.isEmpty(count)) {
                            mCell2SelfInput.setText(count);
                        }
                        NovelViewUtils.showSoftInput(mCell2SelfInput.getContext(), mCell2SelfInput);
                    }
                }
            }
        } else if (index == 3) {
            if (mCell3Row != null) {
                if (mCell3TextContainer != null) {
                    mCell3TextContainer.setVisibility(View.GONE);
                }
                if (mCell3Container != null) {
                    mCell3Container.setVisibility(View.VISIBLE);
                    mCouponInfoView = mCell3TagContainer;
                    mCouponTitleText = mCell3TagText;
                    mCouponIcon = mCell3TagIcon;
                    if (mCell3SelfInput != null) {
                        mCell3SelfInput.removeTextChangedListener(mSelfInputWatcher);
                        mCell3SelfInput.addTextChangedListener(mSelfInputWatcher);
                        mCell3SelfInput.setFocusable(true);
                        mCell3SelfInput.requestFocus();
                        if (!TextUtils.isEmpty(count)) {
                            mCell3SelfInput.setText(count);
                        }
                        NovelViewUtils.showSoftInput(mCell3SelfInput.getContext(), mCell3SelfInput);
                    }
                }
            }
        } else if (index == 4 && mCell4Row != null) {
            if (mCell4TextContainer != null) {
                mCell4TextContainer.setVisibility(View.GONE);
            }
            if (mCell4Container != null) {
                mCell4Container.setVisibility(View.VISIBLE);
                mCouponInfoView = mCell4TagContainer;
                mCouponTitleText = mCell4TagText;
                mCouponIcon = mCell4TagIcon;
                if (mCell4SelfInput != null) {
                    mCell4SelfInput.removeTextChangedListener(mSelfInputWatcher);
                    mCell4SelfInput.addTextChangedListener(mSelfInputWatcher);
                    mCell4SelfInput.setFocusable(true);
                    mCell4SelfInput.requestFocus();
                    if (!TextUtils.isEmpty(count)) {
                        mCell4SelfInput.setText(count);
                    }
                    NovelViewUtils.showSoftInput(mCell4SelfInput.getContext(), mCell4SelfInput);
                }
            }
        }
        mSelectedBuyIndex = index;
    }

    /**
     * An empty vipText hides the tag line and a non-empty one shows it; a null view or item leaves
     * it unchanged.
     */
    public final void bindCellTag(TextView view, PayChaptersInfo.ChapterItem item) {
        if (view != null && item != null) {
            String vipText = item.vipText;
            if (TextUtils.isEmpty(vipText)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText(vipText);
            }
        }
    }

    /**
     * Writes the total line with arbitrary text in place of the price, for example "--" while a
     * price is pending. Needs mMultiBuyModel for the title.
     */
    public final void updateTotalPrice(String count) {
        String totalPrice = mMultiBuyModel.totalPriceTitle + String.format(
                mContext.getString(R.string.novel_pay_preview_total_pay_count), LogBuilder.joinString(count, ""));
        if (mTotalPriceText != null) {
            mTotalPriceText.setText(totalPrice);
        }
    }

    /**
     * Moves the account panel into the popup container and binds its title, four corner labels and
     * sum line. The click listener on the panel itself lets onClick receive, and ignore, taps on
     * its background.
     */
    public final void initAccountInfoView() {
        mAccountView = mInflatedView.findViewById(R.id.account_info_view);
        mAccountView.setOnClickListener(this);
        if (mAccountView.getParent() != null) {
            ((ViewGroup) mAccountView.getParent()).removeView(mAccountView);
        }
        mContainer.addView(mAccountView);
        mAccountTitle = mAccountView.findViewById(R.id.account_title);
        mAccountView.findViewById(R.id.account_close);
        BdBaseImageView accountCloseIcon = (BdBaseImageView) mAccountView.findViewById(R.id.account_close_icon);
        ((LinearLayout) mAccountView.findViewById(R.id.account_close)).setOnClickListener(this);
        mAccountLeftUp = mAccountView.findViewById(R.id.account_left_up);
        mAccountLeftBottom = mAccountView.findViewById(R.id.account_left_bottom);
        mAccountRightUp = mAccountView.findViewById(R.id.account_right_up);
        mAccountRightBottom = mAccountView.findViewById(R.id.account_right_bottom);
        mAccountSumDesc = mAccountView.findViewById(R.id.account_sum_desc);
    }

    public final void initDiscountView() {
        mDiscountView = mInflatedView.findViewById(R.id.discount_info_view);
        mDiscountView.setOnClickListener(this);
        if (mDiscountView.getParent() != null) {
            ((ViewGroup) mDiscountView.getParent()).removeView(mDiscountView);
        }
        mContainer.addView(mDiscountView);
        mDiscountTitle = mDiscountView.findViewById(R.id.discount_title);
        mDiscountDetailIcon = mDiscountView.findViewById(R.id.discount_detail_icon);
        mDiscountDetailIcon.setOnClickListener(this);
        mDiscountCloseView = mDiscountView.findViewById(R.id.discount_close);
        mDiscountCloseIcon = mDiscountView.findViewById(R.id.discount_close_icon);
        mDiscountCloseView.setOnClickListener(this);
        mDiscountDescViews[0] = mDiscountView.findViewById(R.id.discount_line0_desc);
        mDiscountBeanViews[0] = mDiscountView.findViewById(R.id.discount_line0_bean);
        mDiscountTagTextViews[0] = mDiscountView.findViewById(R.id.discount_line0_tag_text);
        mDiscountTagIconViews[0] = mDiscountView.findViewById(R.id.discount_line0_tag_icon);
        mDiscountDescViews[1] = mDiscountView.findViewById(R.id.discount_line1_desc);
        mDiscountBeanViews[1] = mDiscountView.findViewById(R.id.discount_line1_bean);
        mDiscountTagTextViews[1] = mDiscountView.findViewById(R.id.discount_line1_tag_text);
        mDiscountTagIconViews[1] = mDiscountView.findViewById(R.id.discount_line1_tag_icon);
        mDiscountDescViews[2] = mDiscountView.findViewById(R.id.discount_line2_desc);
        mDiscountBeanViews[2] = mDiscountView.findViewById(R.id.discount_line2_bean);
        mDiscountTagTextViews[2] = mDiscountView.findViewById(R.id.discount_line2_tag_text);
        mDiscountTagIconViews[2] = mDiscountView.findViewById(R.id.discount_line2_tag_icon);
        mDiscountDescViews[3] = mDiscountView.findViewById(R.id.discount_line3_desc);
        mDiscountBeanViews[3] = mDiscountView.findViewById(R.id.discount_line3_bean);
        mDiscountTagTextViews[3] = mDiscountView.findViewById(R.id.discount_line3_tag_text);
        mDiscountTagIconViews[3] = mDiscountView.findViewById(R.id.discount_line3_tag_icon);
        mDiscountDoc1Views[3] = mDiscountView.findViewById(R.id.discount_line3_doc1);
        mDiscountDoc2Views[3] = mDiscountView.findViewById(R.id.discount_line3_doc2);
        mDiscountDivider = mDiscountView.findViewById(R.id.discount_divider);
        mDiscountSumDesc = mDiscountView.findViewById(R.id.discount_sum_desc);
        mDiscountSumBean = mDiscountView.findViewById(R.id.discount_sum_bean);
        mDiscountSaveAll = mDiscountView.findViewById(R.id.discount_save_all);
        mDiscountBackView = mDiscountView.findViewById(R.id.discount_back);
        mDiscountBackIcon = mDiscountView.findViewById(R.id.discount_back_icon);
        mDiscountBackIcon.setOnClickListener(this);
    }

    /**
     * Shows the option's price in the total line, or 0 when item is null, and makes the pay button
     * visible.
     */
    public final void updateItemTotalPrice(PayChaptersInfo.ChapterItem item) {
        String totalPrice = new StringBuilder().append(mMultiBuyModel.totalPriceTitle)
                .append(String.format(mContext.getString(R.string.novel_pay_preview_total_pay_count),
                        item == null ? Integer.valueOf(0)
                                : LogBuilder.appendAndBuild(new StringBuilder(), item.price, ""))).toString();
        if (mTotalPriceText != null) {
            mTotalPriceText.setText(totalPrice);
        }
        if (mSubmitButton != null) {
            mSubmitButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the panel named by couponType to its unselected day or night look; other panels are
     * not touched. Views of that panel must be bound, since only the panel root is null-checked.
     * selectBuyOption and selectHalfBuyItem call it first and then highlight one cell.
     */
    @SuppressLint("PrivateResource")
    public final void applyTheme(boolean isNightMode, PayType couponType) {
        int itemBackground;
        if (!isNightMode) {
            if (mDiscountView != null && couponType == PayType.DISCOUNT) {
                mDiscountView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_daybg);
                mDiscountTitle.setTextColor(ColorUtil.getColor(R.color.GC1));
                mDiscountDetailIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.novel_discount_detail_new_day));
                mDiscountCloseIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.novel_pay_preview_account_close));
                mDiscountBackIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.novel_pay_preview_muti_buy_left_arrow));
                for (int i = 0; i < mDiscountDescViews.length; i++) {
                    mDiscountDescViews[i].setTextColor(ColorUtil.getColor(R.color.novel_color_333333));
                    mDiscountBeanViews[i].setTextColor(ColorUtil.getColor(R.color.novel_color_333333));
                }
                mDiscountDivider.setBackgroundColor(ColorUtil.getColor(R.color.novel_color_e6e6e6));
                mDiscountSumDesc.setTextColor(ColorUtil.getColor(R.color.novel_color_333333_title));
                mDiscountSumBean.setTextColor(ColorUtil.getColor(R.color.novel_color_333333));
                mDiscountSaveAll.setTextColor(ColorUtil.getColor(R.color.novel_color_ff824a));
            }
            if (mMultiBuyView != null && couponType == PayType.MUTIBUY) {
                mMultiBuyView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_daybg);
                mMultiBuyCloseIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.novel_pay_preview_account_close));
                mMultiBuyTitle.setTextColor(ColorUtil.getColor(R.color.GC1));
                mTotalPriceText.setTextColor(ColorUtil.getColor(R.color.GC1));
                mCouponTipText.setTextColor(Color.parseColor("#66000000"));
                mCouponArrowIcon.setImageDrawable(mContext.getResources()
                        .getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
                mSelfTotalText.setTextColor(ColorUtil.getColor(R.color.GC1));
                mSelfChargeText.setTextColor(Color.parseColor("#ff824a"));
                mCell0Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                mCell1Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                mCell2Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                mCell3Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                mCell4Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                mPayButtonCouponText.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);
                mCell0Text.setTextColor(ColorUtil.getColor(R.color.GC1));
                if (mCell0VipText != null) {
                    mCell0VipText.setTextColor(ColorUtil.getColor(R.color.GC3));
                }
                mCell1Text.setTextColor(ColorUtil.getColor(R.color.GC1));
                if (mCell1VipText != null) {
                    mCell1VipText.setTextColor(ColorUtil.getColor(R.color.GC3));
                }
                mCell2Text.setTextColor(ColorUtil.getColor(R.color.GC1));
                if (mCell2VipText != null) {
                    mCell2VipText.setTextColor(ColorUtil.getColor(R.color.GC3));
                }
                mCell3Text.setTextColor(ColorUtil.getColor(R.color.GC1));
                if (mCell3VipText != null) {
                    mCell3VipText.setTextColor(ColorUtil.getColor(R.color.GC3));
                }
                mCell4Text.setTextColor(ColorUtil.getColor(R.color.GC1));
                if (mCell4VipText != null) {
                    mCell4VipText.setTextColor(ColorUtil.getColor(R.color.GC3));
                }
                mCell0SelfLeft.setTextColor(ColorUtil.getColor(R.color.GC1));
                mCell0SelfRight.setTextColor(ColorUtil.getColor(R.color.GC1));
                mCell0SelfInput.setTextColor(ColorUtil.getColor(R.color.GC1));
                mCell1SelfLeft.setTextColor(ColorUtil.getColor(R.color.GC1));
                mCell1SelfRight.setTextColor(ColorUtil.getColor(R.color.GC1));
                mCell1SelfInput.setTextColor(ColorUtil.getColor(R.color.GC1));
                mCell2SelfLeft.setTextColor(ColorUtil.getColor(R.color.GC1));
                mCell2SelfRight.setTextColor(ColorUtil.getColor(R.color.GC1));
                mCell2SelfInput.setTextColor(ColorUtil.getColor(R.color.GC1));
                mCell3SelfLeft.setTextColor(ColorUtil.getColor(R.color.GC1));
                mCell3SelfRight.setTextColor(ColorUtil.getColor(R.color.GC1));
                mCell3SelfInput.setTextColor(ColorUtil.getColor(R.color.GC1));
                mCell4SelfLeft.setTextColor(ColorUtil.getColor(R.color.GC1));
                mCell4SelfRight.setTextColor(ColorUtil.getColor(R.color.GC1));
                mCell4SelfInput.setTextColor(ColorUtil.getColor(R.color.GC1));
                mSubmitButton.setTextColor(Color.parseColor("#FFFFFF"));
                mSubmitButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
            }
            // For every type but HALFBUY the method ends after recoloring the custom-count tag
            // lines; the half-buy rows below are reached only when the half-buy panel is bound.
            if (mHalfBuyView == null || couponType != PayType.HALFBUY) {
                applyVipSelfTextColor();
                return;
            }
            mHalfBuyView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_daybg);
            mHalfBuyBackIcon.setBackgroundResource(R.drawable.novel_pay_preview_muti_buy_left_arrow);
            mHalfBuyCloseIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.novel_pay_preview_account_close));
            mHalfBuyBottomIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
            mHalfBuyTitleText.setTextColor(ColorUtil.getColor(R.color.GC1));
            mHalfBuyTopOperationText.setTextColor(ColorUtil.getColor(R.color.GC1));
            mHalfBuyPayText.setTextColor(ColorUtil.getColor(R.color.GC1));
            mHalfBuyBalanceText.setTextColor(ColorUtil.getColor(R.color.GC3));
            mHalfBuyBottomText.setTextColor(ColorUtil.getColor(R.color.NC69));
            mHalfBuySubmitButton.setTextColor(Color.parseColor("#FFFFFF"));
            mHalfBuySubmitButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
            itemBackground = R.drawable.novel_pay_preview_buy_muti_chapters_itembg;
        } else {
            if (mDiscountView != null && couponType == PayType.DISCOUNT) {
                mDiscountView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_nightbg);
                mDiscountTitle.setTextColor(ColorUtil.getColor(R.color.GC1));
                mDiscountDetailIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.novel_discount_detail_new_night));
                mDiscountCloseIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.novel_pay_preview_all_close_night));
                mDiscountBackIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.novel_pay_preview_muti_buy_left_arrow_night));
                for (int i = 0; i < mDiscountDescViews.length; i++) {
                    mDiscountDescViews[i].setTextColor(Color.parseColor("#666666"));
                    mDiscountBeanViews[i].setTextColor(Color.parseColor("#666666"));
                }
                mDiscountDivider.setBackgroundColor(ColorUtil.getColor(R.color.novel_color_303030));
                mDiscountSumDesc.setTextColor(Color.parseColor("#666666"));
                mDiscountSumBean.setTextColor(Color.parseColor("#666666"));
                mDiscountSaveAll.setTextColor(ColorUtil.getColor(R.color.novel_color_773214));
            }
            if (mMultiBuyView != null && couponType == PayType.MUTIBUY) {
                mMultiBuyView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_nightbg);
                mMultiBuyCloseIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.novel_pay_preview_all_close_night));
                mTotalPriceText.setTextColor(ColorUtil.getColor(R.color.GC1));
                mMultiBuyTitle.setTextColor(ColorUtil.getColor(R.color.GC1));
                mCouponTipText.setTextColor(Color.parseColor("#555555"));
                mCouponArrowIcon.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night);
                mSelfTotalText.setTextColor(ColorUtil.getColor(R.color.GC1));
                mSelfChargeText.setTextColor(Color.parseColor("#773214"));
                mPayButtonCouponText.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);
                mCell0Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                mCell1Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                mCell2Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                mCell3Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                mCell4Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                mCell0Text.setTextColor(ColorUtil.getColor(R.color.GC1));
                if (mCell0VipText != null) {
                    mCell0VipText.setTextColor(ColorUtil.getColor(R.color.GC3));
                }
                mCell1Text.setTextColor(ColorUtil.getColor(R.color.GC1));
                if (mCell1VipText != null) {
                    mCell1VipText.setTextColor(ColorUtil.getColor(R.color.GC3));
                }
                mCell2Text.setTextColor(ColorUtil.getColor(R.color.GC1));
                if (mCell2VipText != null) {
                    mCell2VipText.setTextColor(ColorUtil.getColor(R.color.GC3));
                }
                mCell3Text.setTextColor(ColorUtil.getColor(R.color.GC1));
                if (mCell3VipText != null) {
                    mCell3VipText.setTextColor(ColorUtil.getColor(R.color.GC3));
                }
                mCell4Text.setTextColor(ColorUtil.getColor(R.color.GC1));
                if (mCell4VipText != null) {
                    mCell4VipText.setTextColor(ColorUtil.getColor(R.color.GC3));
                }
                mCell0SelfLeft.setTextColor(Color.parseColor("#ccffffff"));
                mCell0SelfRight.setTextColor(Color.parseColor("#ccffffff"));
                mCell0SelfInput.setTextColor(Color.parseColor("#ccffffff"));
                mCell1SelfLeft.setTextColor(Color.parseColor("#ccffffff"));
                mCell1SelfRight.setTextColor(Color.parseColor("#ccffffff"));
                mCell1SelfInput.setTextColor(Color.parseColor("#ccffffff"));
                mCell2SelfLeft.setTextColor(Color.parseColor("#ccffffff"));
                mCell2SelfRight.setTextColor(Color.parseColor("#ccffffff"));
                mCell2SelfInput.setTextColor(Color.parseColor("#ccffffff"));
                mCell3SelfLeft.setTextColor(Color.parseColor("#ccffffff"));
                mCell3SelfRight.setTextColor(Color.parseColor("#ccffffff"));
                mCell3SelfInput.setTextColor(Color.parseColor("#ccffffff"));
                mCell4SelfLeft.setTextColor(Color.parseColor("#ccffffff"));
                mCell4SelfRight.setTextColor(Color.parseColor("#ccffffff"));
                mCell4SelfInput.setTextColor(Color.parseColor("#ccffffff"));
                mSubmitButton.setTextColor(Color.parseColor("#80ffffff"));
                mSubmitButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
            }
            if (mHalfBuyView == null || couponType != PayType.HALFBUY) {
                applyVipSelfTextColor();
                return;
            }
            mHalfBuyView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_nightbg);
            mHalfBuyBackIcon.setBackgroundResource(R.drawable.novel_pay_preview_muti_buy_left_arrow_night);
            mHalfBuyCloseIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.novel_pay_preview_all_close_night));
            mHalfBuyTitleText.setTextColor(ColorUtil.getColor(R.color.GC1));
            mHalfBuyTopOperationText.setTextColor(ColorUtil.getColor(R.color.GC1));
            mHalfBuyPayText.setTextColor(ColorUtil.getColor(R.color.GC1));
            mHalfBuyBalanceText.setTextColor(ColorUtil.getColor(R.color.GC3));
            mHalfBuyBottomText.setTextColor(Color.parseColor("#ff555555"));
            mHalfBuySubmitButton.setTextColor(Color.parseColor("#80ffffff"));
            mHalfBuySubmitButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
            mHalfBuyBottomIcon.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night);
            itemBackground = R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night;
        }
        // Common tail for both themes: all six half-buy rows get the unselected background and
        // their text and price colors.
        mHalfBuyCell0Row.setBackgroundResource(itemBackground);
        mHalfBuyCell1Row.setBackgroundResource(itemBackground);
        mHalfBuyCell2Row.setBackgroundResource(itemBackground);
        mHalfBuyCell3Row.setBackgroundResource(itemBackground);
        mHalfBuyCell4Row.setBackgroundResource(itemBackground);
        mHalfBuyCell5Row.setBackgroundResource(itemBackground);
        mHalfBuyCell0Text.setTextColor(ColorUtil.getColor(R.color.GC1));
        mHalfBuyCell0Price.setTextColor(ColorUtil.getColor(R.color.GC3));
        mHalfBuyCell1Text.setTextColor(ColorUtil.getColor(R.color.GC1));
        mHalfBuyCell1Price.setTextColor(ColorUtil.getColor(R.color.GC3));
        mHalfBuyCell2Text.setTextColor(ColorUtil.getColor(R.color.GC1));
        mHalfBuyCell2Price.setTextColor(ColorUtil.getColor(R.color.GC3));
        mHalfBuyCell3Text.setTextColor(ColorUtil.getColor(R.color.GC1));
        mHalfBuyCell3Price.setTextColor(ColorUtil.getColor(R.color.GC3));
        mHalfBuyCell4Text.setTextColor(ColorUtil.getColor(R.color.GC1));
        mHalfBuyCell4Price.setTextColor(ColorUtil.getColor(R.color.GC3));
        mHalfBuyCell5Text.setTextColor(ColorUtil.getColor(R.color.GC1));
        mHalfBuyCell5Price.setTextColor(ColorUtil.getColor(R.color.GC3));
        applyVipSelfTextColor();
    }

    /**
     * True only when day and night colors, both icons and the tag text are all non-empty; null
     * item gives false.
     */
    public final boolean hasHalfBuyTag(HalfBuyItem item) {
        if (item == null) {
            return false;
        }
        return !TextUtils.isEmpty(item.dayTagColor) && !TextUtils.isEmpty(item.dayTagIcon)
                && !TextUtils.isEmpty(item.nightTagIcon) && !TextUtils.isEmpty(item.nightTagColor)
                && !TextUtils.isEmpty(item.tagText);
    }

    /**
     * Moves the multi-buy panel into the popup container and binds its header, the coupon tip, the
     * balance area, five cells and the pay button. inflate creates mMultiCellClickListener first;
     * the cells and the pay button share it.
     */
    public final void initMultiBuyView() {
        mMultiBuyView = mInflatedView.findViewById(R.id.buy_muti_chapters_view);
        mMultiBuyView.setOnClickListener(this);
        if (mMultiBuyView.getParent() != null) {
            ((ViewGroup) mMultiBuyView.getParent()).removeView(mMultiBuyView);
        }
        mContainer.addView(mMultiBuyView);
        mMultiBuyCloseIcon = mMultiBuyView.findViewById(R.id.image_buy_muti_close_icon);
        mMultiBuyTitle = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapters_title);
        mMultiBuyCloseIcon.setOnClickListener(this);
        mTotalPriceText = mMultiBuyView.findViewById(R.id.tv_buy_mutichapters_total_price);
        mCouponTipText = mMultiBuyView.findViewById(R.id.tv_pay_preview_coupon_detail_tip);
        mCouponTipText.setOnClickListener(this);
        mCouponArrowIcon = mMultiBuyView.findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
        mCouponArrowIcon.setOnClickListener(this);
        mBalanceArea = mMultiBuyView.findViewById(R.id.ll_buy_mutichapters_self_bean_area);
        mSelfTotalText = mMultiBuyView.findViewById(R.id.tv_buy_mutichapters_self_total);
        mSelfChargeText = mMultiBuyView.findViewById(R.id.tv_buy_mutichapters_self_charge);
        // cell0
        mCell0Row = mMultiBuyView.findViewById(R.id.rl_buy_muti_chapter_cell_0);
        mCell0Row.setOnClickListener(mMultiCellClickListener);
        mCell0TextContainer = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_0_text_container);
        mCell0Text = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_0_text);
        mCell0VipText = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_text);
        mCell0Container = mMultiBuyView.findViewById(R.id.ll_buy_muti_chapters_cell_0);
        mCell0SelfLeft = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_0_self_left);
        mCell0SelfRight = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_0_self_right);
        mCell0VipSelfText = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_self_text);
        mCell0SelfInput = mMultiBuyView.findViewById(R.id.ev_buy_muti_chapters_cell_0_self_center);
        mCell0TagText = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_0_tag_text);
        mCell0TagIcon = mMultiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_icon);
        mCell0TagContainer = mMultiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_contanier);
        // cell1
        mCell1Row = mMultiBuyView.findViewById(R.id.rl_buy_muti_chapter_cell_1);
        mCell1Row.setOnClickListener(mMultiCellClickListener);
        mCell1TextContainer = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_1_text_container);
        mCell1Text = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_1_text);
        mCell1VipText = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_text);
        mCell1Container = mMultiBuyView.findViewById(R.id.ll_buy_muti_chapters_cell_1);
        mCell1SelfLeft = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_1_self_left);
        mCell1SelfRight = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_1_self_right);
        mCell1VipSelfText = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_self_text);
        mCell1SelfInput = mMultiBuyView.findViewById(R.id.ev_buy_muti_chapters_cell_1_self_center);
        mCell1TagText = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_1_tag_text);
        mCell1TagIcon = mMultiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_icon);
        mCell1TagContainer = mMultiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_contanier);
        // cell2
        mCell2Row = mMultiBuyView.findViewById(R.id.rl_buy_muti_chapter_cell_2);
        mCell2Row.setOnClickListener(mMultiCellClickListener);
        mCell2TextContainer = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_2_text_container);
        mCell2Text = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_2_text);
        mCell2VipText = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_text);
        mCell2Container = mMultiBuyView.findViewById(R.id.ll_buy_muti_chapters_cell_2);
        mCell2SelfLeft = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_2_self_left);
        mCell2SelfRight = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_2_self_right);
        mCell2VipSelfText = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_self_text);
        mCell2SelfInput = mMultiBuyView.findViewById(R.id.ev_buy_muti_chapters_cell_2_self_center);
        mCell2TagText = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_2_tag_text);
        mCell2TagIcon = mMultiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_icon);
        mCell2TagContainer = mMultiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_contanier);
        // cell3
        mCell3Row = mMultiBuyView.findViewById(R.id.rl_buy_muti_chapter_cell_3);
        mCell3Row.setOnClickListener(mMultiCellClickListener);
        mCell3TextContainer = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_3_text_container);
        mCell3Text = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_3_text);
        mCell3VipText = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_text);
        mCell3Container = mMultiBuyView.findViewById(R.id.ll_buy_muti_chapters_cell_3);
        mCell3SelfLeft = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_3_self_left);
        mCell3SelfRight = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_3_self_right);
        mCell3VipSelfText = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_self_text);
        mCell3SelfInput = mMultiBuyView.findViewById(R.id.ev_buy_muti_chapters_cell_3_self_center);
        mCell3TagText = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_3_tag_text);
        mCell3TagIcon = mMultiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_icon);
        mCell3TagContainer = mMultiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_contanier);
        // cell4
        mCell4Row = mMultiBuyView.findViewById(R.id.rl_buy_muti_chapter_cell_4);
        mCell4Row.setOnClickListener(mMultiCellClickListener);
        mCell4TextContainer = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_4_text_container);
        mCell4Text = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_4_text);
        mCell4VipText = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_text);
        mCell4Container = mMultiBuyView.findViewById(R.id.ll_buy_muti_chapters_cell_4);
        mCell4SelfLeft = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_4_self_left);
        mCell4SelfRight = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_4_self_right);
        mCell4VipSelfText = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_self_text);
        mCell4SelfInput = mMultiBuyView.findViewById(R.id.ev_buy_muti_chapters_cell_4_self_center);
        mCell4TagText = mMultiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_4_tag_text);
        mCell4TagIcon = mMultiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_icon);
        mCell4TagContainer = mMultiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_contanier);
        mSubmitButton = mMultiBuyView.findViewById(R.id.bt_pay_submit);
        mSubmitButton.setOnClickListener(mMultiCellClickListener);
        mPayButtonCouponText = mMultiBuyView.findViewById(R.id.tv_pay_preview_pay_button_coupon);
        FeedStatsTracker.trackChapterOption("show", "page");
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the tip and arrow, so the layout below does
     * not shift.
     */
    public final void hideCouponDetail() {
        if (mCouponTipText != null) {
            mCouponTipText.setVisibility(View.INVISIBLE);
        }
        if (mCouponArrowIcon != null) {
            mCouponArrowIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes count into every custom input whose own visibility is VISIBLE, whatever its
     * container's state, and puts the cursor after the digits.
     */
    public final void setSelfInputCount(int count) {
        String text = LogBuilder.joinInt(count, "");
        if (!TextUtils.isEmpty(text)) {
            if (mCell0SelfInput != null && mCell0SelfInput.getVisibility() == View.VISIBLE) {
                mCell0SelfInput.setText(String.valueOf(count));
                mCell0SelfInput.setSelection(text.length());
            }
            if (mCell1SelfInput != null && mCell1SelfInput.getVisibility() == View.VISIBLE) {
                mCell1SelfInput.setText(String.valueOf(count));
                mCell1SelfInput.setSelection(text.length());
            }
            if (mCell2SelfInput != null && mCell2SelfInput.getVisibility() == View.VISIBLE) {
                mCell2SelfInput.setText(String.valueOf(count));
                mCell2SelfInput.setSelection(text.length());
            }
            if (mCell3SelfInput != null && mCell3SelfInput.getVisibility() == View.VISIBLE) {
                mCell3SelfInput.setText(String.valueOf(count));
                mCell3SelfInput.setSelection(text.length());
            }
            if (mCell4SelfInput != null && mCell4SelfInput.getVisibility() == View.VISIBLE) {
                mCell4SelfInput.setText(String.valueOf(count));
                mCell4SelfInput.setSelection(text.length());
            }
        }
    }

    /**
     * Called by bind through the popup callback when the first panel opens; it has no body here.
     */
    public void onPreviewShown() {
    }

    /**
     * Empty text hides the badge instead of showing an empty one.
     */
    public final void showPayButtonCoupon(String couponText) {
        if (!TextUtils.isEmpty(couponText)) {
            if (mPayButtonCouponText != null) {
                mPayButtonCouponText.setVisibility(View.VISIBLE);
                mPayButtonCouponText.setText(couponText);
            }
        } else {
            hidePayButtonCoupon();
        }
    }

    public final void applyVipSelfTextColor() {
        if (mCell0VipSelfText != null) {
            mCell0VipSelfText.setTextColor(ColorUtil.getColor(R.color.GC4));
        }
        if (mCell1VipSelfText != null) {
            mCell1VipSelfText.setTextColor(ColorUtil.getColor(R.color.GC4));
        }
        if (mCell2VipSelfText != null) {
            mCell2VipSelfText.setTextColor(ColorUtil.getColor(R.color.GC4));
        }
        if (mCell3VipSelfText != null) {
            mCell3VipSelfText.setTextColor(ColorUtil.getColor(R.color.GC4));
        }
        if (mCell4VipSelfText != null) {
            mCell4VipSelfText.setTextColor(ColorUtil.getColor(R.color.GC4));
        }
    }

    /**
     * Hands a fixed scheme string to ColorUtil.invokeScheme.
     */
    public final void openRechargeInfo() {
        ColorUtil.invokeScheme("baiduboxapp://easybrowse/open?url=https%3A%2F%2Freader.example%2Frechargeinfo&newbrowser=1&append=1&toolbaricons=%7B%7D&bartype=");
    }

    public final void hidePayButtonCoupon() {
        if (mPayButtonCouponText != null) {
            mPayButtonCouponText.setVisibility(View.INVISIBLE);
        }
    }

    public final void updateTotalPriceByCount(int count) {
        String totalPrice = mMultiBuyModel.totalPriceTitle + String.format(
                mContext.getString(R.string.novel_pay_preview_total_pay_count), LogBuilder.joinInt(count, ""));
        if (mTotalPriceText != null) {
            mTotalPriceText.setText(totalPrice);
        }
    }

    /**
     * Reports the pay button label only when it changes. Example: selecting two options whose
     * label is the same reports once. Only the two literals compared here are reported, as
     * buy_chapters and charge_buy. Requires mSubmitButton to be bound.
     */
    public final void trackPayButtonShow(String buttonText) {
        if (TextUtils.equals(buttonText, mSubmitButton.getText())) {
            return;
        }
        String value;
        if (TextUtils.equals(buttonText, "\u8d2d\u4e70\u6240\u9009\u7ae0\u8282")) {
            value = "buy_chapters";
        } else if (TextUtils.equals(buttonText, "\u5145\u503c\u5e76\u8d2d\u4e70")) {
            value = "charge_buy";
        } else {
            value = "";
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }
        FeedStatsTracker.trackPayButton("show", value);
    }

    /**
     * Hides and detaches the half-buy panel; its fields stay set, so bind still attaches touch
     * blockers to it.
     */
    public void removeHalfBuyView() {
        if (mHalfBuyView != null) {
            mHalfBuyView.setVisibility(View.GONE);
            if (mHalfBuyView.getParent() != null) {
                ((ViewGroup) mHalfBuyView.getParent()).removeView(mHalfBuyView);
            }
        }
    }

    public final void setVipSelfText(String text) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        if (mCell0VipSelfText != null && mCell0VipSelfText.getVisibility() == View.VISIBLE) {
            mCell0VipSelfText.setText(text);
        }
        if (mCell1VipSelfText != null && mCell1VipSelfText.getVisibility() == View.VISIBLE) {
            mCell1VipSelfText.setText(text);
        }
        if (mCell2VipSelfText != null && mCell2VipSelfText.getVisibility() == View.VISIBLE) {
            mCell2VipSelfText.setText(text);
        }
        if (mCell3VipSelfText != null && mCell3VipSelfText.getVisibility() == View.VISIBLE) {
            mCell3VipSelfText.setText(text);
        }
        if (mCell4VipSelfText != null && mCell4VipSelfText.getVisibility() == View.VISIBLE) {
            mCell4VipSelfText.setText(text);
        }
    }

    /**
     * Also clears the remembered index and custom count, so the next bindMulti starts at cell 0
     * with an empty input.
     */
    public void removeMultiBuyView() {
        if (mMultiBuyView != null) {
            mMultiBuyView.setVisibility(View.GONE);
            mSelectedSelfCount = -1;
            mSelectedBuyIndex = -1;
            if (mMultiBuyView.getParent() != null) {
                ((ViewGroup) mMultiBuyView.getParent()).removeView(mMultiBuyView);
            }
        }
    }

    /**
     * Chapter count of the current choice: the fixed option's, else the custom count (0 when none).
     */
    public int getSelectedCount() {
        if (mSelectedChapterItem != null) {
            return mSelectedChapterItem.chapterCount;
        }
        return mSelectedIndexValue;
    }

    /**
     * Price of the current choice: 0 before bindMulti has run; otherwise the fixed option's price,
     * or the custom-count price when the custom cell is active; 0 when neither exists.
     */
    public int getSelectedPrice() {
        if (mMultiBuyModel == null) {
            return 0;
        }
        if (mSelectedChapterItem != null) {
            return mSelectedChapterItem.price;
        }
        if (mHalfBuyModel != null) {
            return mHalfBuyModel.price;
        }
        return 0;
    }

    /**
     * Highlights half-buy row 4 and tints its title and price with one selected color; applyTheme
     * restores the unselected look.
     */
    public final void applyHalfBuyCell4Style(HalfBuyItem item) {

        boolean isNightMode = NightModeUtils.isNightMode();

        int titleTextColor = isNightMode
                ? Color.parseColor("#773214")
                : Color.parseColor("#ff824a");

        if (mHalfBuyCell4Row != null) {
            mHalfBuyCell4Row.setBackgroundResource(isNightMode
                    ? R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night
                    : R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
        }

        if (mHalfBuyCell4Text != null) {
            mHalfBuyCell4Text.setTextColor(titleTextColor);
        }

        if (mHalfBuyCell4Price != null) {
            mHalfBuyCell4Price.setTextColor(titleTextColor);
        }
    }

    /**
     * Highlights half-buy row 3 in the same way as row 4.
     */
    public final void applyHalfBuyCell3Style(HalfBuyItem item) {

        boolean isNightMode = NightModeUtils.isNightMode();

        int titleTextColor = isNightMode
                ? Color.parseColor("#773214")
                : Color.parseColor("#ff824a");

        if (mHalfBuyCell3Row != null) {
            mHalfBuyCell3Row.setBackgroundResource(isNightMode
                    ? R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night
                    : R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
        }

        if (mHalfBuyCell3Text != null) {
            mHalfBuyCell3Text.setTextColor(titleTextColor);
        }

        if (mHalfBuyCell3Price != null) {
            mHalfBuyCell3Price.setTextColor(titleTextColor);
        }

    }

    /**
     * Highlights half-buy row 2 in the same way as row 4.
     */
    public final void applyHalfBuyCell2Style(HalfBuyItem item) {

        boolean isNightMode = NightModeUtils.isNightMode();

        int titleTextColor = isNightMode
                ? Color.parseColor("#773214")
                : Color.parseColor("#ff824a");

        if (mHalfBuyCell2Row != null) {
            mHalfBuyCell2Row.setBackgroundResource(isNightMode
                    ? R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night
                    : R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
        }

        if (mHalfBuyCell2Text != null) {
            mHalfBuyCell2Text.setTextColor(titleTextColor);
        }

        if (mHalfBuyCell2Price != null) {
            mHalfBuyCell2Price.setTextColor(titleTextColor);
        }

    }

    /**
     * Highlights half-buy row 1 in the same way as row 4.
     */
    public final void applyHalfBuyCell1Style(HalfBuyItem item) {

        boolean isNightMode = NightModeUtils.isNightMode();

        int titleTextColor = isNightMode
                ? Color.parseColor("#773214")
                : Color.parseColor("#ff824a");

        if (mHalfBuyCell1Row != null) {
            mHalfBuyCell1Row.setBackgroundResource(isNightMode
                    ? R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night
                    : R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
        }

        if (mHalfBuyCell1Text != null) {
            mHalfBuyCell1Text.setTextColor(titleTextColor);
        }

        if (mHalfBuyCell1Price != null) {
            mHalfBuyCell1Price.setTextColor(titleTextColor);
        }

    }

    /**
     * Highlights half-buy row 0 in the same way as row 4.
     */
    public final void applyHalfBuyCell0Style(HalfBuyItem item) {

        boolean isNightMode = NightModeUtils.isNightMode();

        int titleTextColor = isNightMode
                ? Color.parseColor("#773214")
                : Color.parseColor("#ff824a");

        if (mHalfBuyCell0Row != null) {
            mHalfBuyCell0Row.setBackgroundResource(isNightMode
                    ? R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night
                    : R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
        }

        if (mHalfBuyCell0Text != null) {
            mHalfBuyCell0Text.setTextColor(titleTextColor);
        }

        if (mHalfBuyCell0Price != null) {
            mHalfBuyCell0Price.setTextColor(titleTextColor);
        }

    }

    /**
     * Highlights half-buy row 5. Unlike the other rows, its title and price take separate day
     * colors.
     */
    public final void applyCell5Style(HalfBuyItem item) {

        boolean isNightMode = NightModeUtils.isNightMode();

        int titleTextColor = isNightMode
                ? Color.parseColor("#773214")
                : Color.parseColor("#ff842a");

        int priceTextColor = isNightMode
                ? Color.parseColor("#773214")
                : Color.parseColor("#ff824a");

        if (mHalfBuyCell5Row != null) {
            mHalfBuyCell5Row.setBackgroundResource(isNightMode
                    ? R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night
                    : R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
        }

        if (mHalfBuyCell5Text != null) {
            mHalfBuyCell5Text.setTextColor(titleTextColor);
        }

        if (mHalfBuyCell5Price != null) {
            mHalfBuyCell5Price.setTextColor(priceTextColor);
        }

    }

}
