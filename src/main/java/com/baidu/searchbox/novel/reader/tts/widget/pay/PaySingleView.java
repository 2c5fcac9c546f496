/*
 * Shows the pay-or-login panel for a paid chapter during text-to-speech reading. The constructor
 * inflates the layout, looks up the child views and attaches helper listener objects. Those
 * helpers and the posted tasks reach back into the view through the static access methods.
 * setBuyButton must run before setData, because setData refreshes the label on the external buy
 * button. setData fills in the price and the auto-buy state and registers a SinglePayListener with
 * the PayActionManager singleton. A buy click then leads to login, a direct payment or a half-buy
 * preview dialog.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import app.novel.pay.preview.ChapterPickerView;
import app.novel.pay.preview.PayPreviewView;
import novel.core.base.feature.reader.pay.preview.PayActionManager;
import novel.core.base.feature.reader.data.StoryDataManager;
import shell.core.novel.module.reader.tts.ReaderTtsManager;
import shell.core.novel.module.reader.tts.stats.events.TtsPayStatistics;
import shell.core.novel.module.reader.tts.widget.pay.AutoBuyClickListener;
import shell.core.novel.module.reader.tts.widget.pay.AutoBuyMoreClickListener;
import shell.core.novel.module.reader.tts.widget.pay.CouponDetailClickListener;
import shell.core.novel.module.reader.tts.widget.pay.PayResultTask;
import shell.core.novel.module.reader.tts.widget.pay.RefreshTask;
import shell.core.novel.module.reader.tts.widget.pay.SinglePayCallback;
import shell.core.novel.module.reader.tts.widget.pay.SinglePayListener;
import app.novel.ui.color.ColorUtil;
import reader.model.BookItem;
import sdk.novel.core.skin.night.NightModeUtils;
import shell.core.novel.util.BookShelfUtils;
import shell.core.novel.util.PayConfig;
import app.core.novel.data.pay.model.PayChapterInfo;

import reader.business.pay.ui.panel.preview.type.PayType;
import app.novel.runtime.reflect.DeviceState;

public class PaySingleView extends LinearLayout {

    /**
     * Compared against priceInfo.buyType: "all" hides the auto-buy row in setData, "chapter" shows
     * it, and the two also pick the buy-button label.
     */
    public static final String CHANGE_BUY_OPERATE_FLAG_ALL = "all";
    public static final String CHANGE_BUY_OPERATE_FLAG_CHAPTER = "chapter";
    /**
     * Starts true. setData may clear it from the stored per-book setting or force it back on, and
     * startPurchase passes it to pay as 1 or 0.
     */
    public boolean autoBuy = true;
    public PayChapterInfo priceInfo;
    public BookItem chapterInfo;

    public long bookId;
    public TextView priceText;
    public LinearLayout autoBuyContainer;
    public TextView autoBuyTipText;

    public BdBaseImageView autoBuyCheckIcon;

    public TextView couponDetailTip;
    public ImageView couponDetailArrow;
    public TextView descText;
    public TextView loginText;
    public LinearLayout priceContainer;
    public PayPreviewView payDialog;
    /**
     * Holds the SinglePayCallback made in the constructor. It is passed to each PayPreviewView
     * that this view creates.
     */
    public ChapterPickerView payCallback;
    public LoadingView loadingView;
    public TextView buyButton;
    public LinearLayout autoBuyMoreContainer;
    public TextView autoBuyMoreText;
    public ImageView autoBuyMoreIcon;
    /**
     * The container given to setData; it is cast to ViewGroup to host the preview dialogs, so it
     * must be one.
     */
    public View parentView;

    public PaySingleView(Context context) {
        this(context, null, 0);
    }

    public PaySingleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating into this before initViews lets findViewById find the children. The listeners are
     * attached afterwards, once those fields are filled. The coupon tip and its arrow share one
     * listener.
     */
    public PaySingleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.novel_pay_view_single_layout, this);
        initViews();

        autoBuyMoreContainer.setOnClickListener(new AutoBuyMoreClickListener(this));

        payCallback = new SinglePayCallback(this);

        autoBuyContainer.setOnClickListener(new AutoBuyClickListener(this));

        CouponDetailClickListener priceInfoClickListener = new CouponDetailClickListener(this);
        couponDetailTip.setOnClickListener(priceInfoClickListener);
        couponDetailArrow.setOnClickListener(priceInfoClickListener);
    }

    // Accessors used by the listener and task classes of this view.
    public static void accessStartPurchase(PaySingleView view, String type) {
        view.startPurchase();
    }

    public static void accessUpdateAutoBuyIcon(PaySingleView view) {
        view.updateAutoBuyIcon();
    }

    public static void accessShowDiscountDialog(PaySingleView view) {
        view.showDiscountDialog();
    }

    public static LoadingView accessLoadingView(PaySingleView view) {
        return view.loadingView;
    }

    public static TextView accessBuyButton(PaySingleView view) {
        return view.buyButton;
    }

    public static View.OnClickListener accessOnBuyMoreListener(PaySingleView view) {
        return view.onBuyMoreListener;
    }

    public static void accessShowHalfBuyDialog(PaySingleView view, boolean showToast, String payPoint) {
        view.showHalfBuyDialog(showToast, payPoint);
    }

    /**
     * Returns the value it was given, so a caller can store and use it in one expression.
     */
    public static boolean accessSetAutoBuy(PaySingleView view, boolean autoBuy) {
        view.autoBuy = autoBuy;
        return autoBuy;
    }

    public static BookItem accessChapterInfo(PaySingleView view) {
        return view.chapterInfo;
    }

    public static void accessStartHalfBuy(PaySingleView view, String type) {
        view.startHalfBuy(type);
    }

    public static void accessStartLogin(PaySingleView view) {
        view.startLogin();
    }

    public static void accessPostRefresh(PaySingleView view) {
        view.postRefresh();
    }

    public static void accessPostPayResult(PaySingleView view) {
        view.postPayResult();
    }

    public static long accessBookId(PaySingleView view) {
        return view.bookId;
    }

    public static boolean accessAutoBuy(PaySingleView view) {
        return view.autoBuy;
    }

    public static PayPreviewView accessPayDialog(PaySingleView view) {
        return view.payDialog;
    }

    public static PayChapterInfo accessPriceInfo(PaySingleView view) {
        return view.priceInfo;
    }

    /**
     * The last argument is stored as bookId. This can be called again for a new chapter, and each
     * call replaces the model and the registered pay listener.
     */
    public void setData(View view, BookItem chapterInfo, PayChapterInfo pay_price_info_model, long size) {
        parentView = view;
        this.chapterInfo = chapterInfo;
        priceInfo = pay_price_info_model;
        bookId = size;
        updateBuyButtonText();

        // The count is turned into a string before formatting and added after priceText. For
        // example, chapterCount 3 puts "3" into the format resource.
        String select_text = String.format(getContext().getString(R.string.novel_pay_preview_total_pay_count), pay_price_info_model.chapterCount + "");
        priceText.setText(pay_price_info_model.priceText + select_text);
        String current_type = pay_price_info_model.buyType;
        // A buyType that matches neither flag leaves the auto-buy row's visibility as it was.
        if (TextUtils.equals(CHANGE_BUY_OPERATE_FLAG_ALL, current_type)) {
            if (autoBuyContainer != null) {
                autoBuyContainer.setVisibility(INVISIBLE);
            }

        } else if (TextUtils.equals(CHANGE_BUY_OPERATE_FLAG_CHAPTER, current_type)) {
            if (autoBuyContainer != null) {
                autoBuyContainer.setVisibility(VISIBLE);
            }

        }

        // The default tip is written back into the shared priceInfo model, so later readers of
        // autoBuyTip see it too.
        if (TextUtils.isEmpty(priceInfo.autoBuyTip)) {
            priceInfo.autoBuyTip = getContext().getResources().getString(R.string.novel_pay_preview_autobuy_tip_new);
        }

        if (autoBuyTipText != null) {
            autoBuyTipText.setText(priceInfo.autoBuyTip);
        }

        // Only books on the shelf consult the stored setting. A stored "0" turns auto-buy off. Any
        // other integer leaves it alone, and a null or non-numeric value throws
        // NumberFormatException, which is logged and ignored. autoBuy is never set back to true
        // here except by the forced flag. That check comes last, so it overrides the stored value.
        if (BookShelfUtils.isInBookShelf(getContext(), String.valueOf(bookId))) {
            String autoBuyVal = StoryDataManager.getInstance().getAutoBuy(bookId);
            try {
                if (Integer.valueOf(autoBuyVal).intValue() == 0) {
                    autoBuy = false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (PayConfig.isAutoBuyForced()) {
                autoBuy = true;
            }
        }
        updateAutoBuyIcon();
        // The singleton holds one callback, so the view bound most recently receives pay state
        // changes.
        PayActionManager.getInstance().stateCallback = new SinglePayListener(this);
    }

    /**
     * payMode is reset to 0 and the pay info is set before the dialog binds, so the preview reads
     * this chapter, book and buy type. The dialog gets no coupon toast and the "chapter_purchase"
     * tracking key.
     */
    public final void startHalfBuy(String type) {
        PayActionManager.getInstance().payMode = 0;
        PayActionManager.getInstance().setPayInfo(chapterInfo, priceInfo.buyType, bookId);
        showHalfBuyDialog(false, "chapter_purchase");
    }

    /**
     * The loading view is shown before the payment request is handed to PayActionManager.
     */
    public final void startPurchase() {
        loadingView.setMsg(R.string.novel_pay_preview_loading_text);
        loadingView.setVisibility(VISIBLE);
        PayActionManager.getInstance().pay(getContext(), priceInfo.buyType, bookId, chapterInfo, autoBuy ? 1 : 0);
    }

    /**
     * The request code and source travel as extras. FLAG_ACTIVITY_NEW_TASK allows starting from a
     * context that is not an Activity. The TTS manager is told about the pay event after the
     * launch.
     */
    public final void startLogin() {
        Intent intent = new Intent(getContext(), ReaderLoginActivity.class);
        intent.putExtra("LOGIN_REQUEST_CODE", 1004);
        intent.putExtra("LOGIN_SOURCE", "novel_pay");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        ReaderTtsManager.getInstance().onPayEvent();
    }

    public void setBuyButton(Button button, LoadingView loadingView) {
        buyButton = button;
        this.loadingView = loadingView;
        // The TTS manager is notified and the current auto-buy choice is saved before branching.
        // Login mode is detected by comparing the button text with the login label that
        // updateLoginState writes, so both must use the same string. A payStatus of 1 goes
        // straight to payment; any other status opens the half-buy preview. If priceInfo is null,
        // nothing happens beyond the notification and save.
        buyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ReaderTtsManager.getInstance().onPayEvent();

                PayConfig.setAutoBuy(autoBuy);

                if ("立即登录".contentEquals(buyButton.getText())) {

                    startLogin();

                    TtsPayStatistics.getInstance().onLoginClick();

                } else {
                    if (priceInfo != null) {
                        TtsPayStatistics.getInstance().onBuyClick();
                        String type = priceInfo.buyType;
                        if (priceInfo.payStatus == 1) {
                            startPurchase();
                        } else {
                            startHalfBuy(type);
                        }
                    }
                }
            }
        });
        // Sets the label at once when setData has already supplied priceInfo.
        updateBuyButtonText();
    }

    /**
     * The theme name comes from a dynamic "getReaderTheme" call and is cast to String.
     * "defaultDark" takes the night drawables and the listed themes take the day ones, matched
     * case-insensitively. Any other theme leaves the icon as it was.
     */
    public final void updateAutoBuyIcon() {
        String theme = (String) DeviceState.forContext(getContext()).invoke("getReaderTheme", new Object[0]);
        if (theme.equalsIgnoreCase("defaultDark")) {

            if (autoBuy) {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected_night);

            } else {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected_night);
            }

        } else if (theme.equalsIgnoreCase("simple")
                || theme.equalsIgnoreCase("gray")
                || theme.equalsIgnoreCase("parchment")
                || theme.equalsIgnoreCase("darkyellow")
                || theme.equalsIgnoreCase("eye_friendly")
                || theme.equalsIgnoreCase("memory")) {
            if (autoBuy) {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected);
            } else {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected);
            }
        }
    }

    /**
     * post queues the task on this view's UI thread instead of running it in the caller's call
     * stack.
     */
    public final void postPayResult() {
        post(new PayResultTask(this));
    }

    public final void postRefresh() {
        post(new RefreshTask(this));
    }

    /**
     * Builds a new discount dialog on each call, while the half-buy dialog is cached in payDialog
     * and reused.
     */
    public final void showDiscountDialog() {
        PayPreviewView dialog = new PayPreviewView(getContext(), (ViewGroup) parentView, payCallback);
        dialog.bind(PayType.DISCOUNT, priceInfo);
        dialog.show();
    }

    /**
     * true swaps in the login description, hides the price and auto-buy rows and shows the login
     * text. It also sets the button label that onClick checks. false restores the purchase layout
     * and makes the auto-buy row visible whatever the buyType, so it overrides what setData chose.
     */
    public void updateLoginState(boolean show_login) {
        TextView textView = this.descText;
        String left_btn_text;
        if (show_login) {
            textView.setText("精品章节，需登录百度帐号继续听书");
            left_btn_text = "立即登录";
        } else {
            textView.setText("本章为付费章节，需要购买后才可朗读");
            left_btn_text = "购买本章";
        }

        int desc_visiblity = show_login ? View.GONE : View.VISIBLE;

        int buy_info_visiblity = show_login ? View.GONE : View.VISIBLE;
        int login_visiblity = show_login ? View.VISIBLE : View.GONE;

        priceContainer.setVisibility(desc_visiblity);

        autoBuyContainer.setVisibility(buy_info_visiblity);
        loginText.setVisibility(login_visiblity);
        buyButton.setText(left_btn_text);
    }

    public void setOnBuyMoreListener(View.OnClickListener listener) {
        onBuyMoreListener = listener;
    }

    public View.OnClickListener onBuyMoreListener;

    private void setAutobuyUpdateFlag(String value) {
    }

    /**
     * The dialog is created lazily from parentView, so setData must have run first. The toast flag
     * and tracking key are overwritten on every call before binding with HALFBUY.
     */
    public final void showHalfBuyDialog(boolean show_toast, String pay_point) {
        if (payDialog == null) {
            payDialog = new PayPreviewView(getContext(), (ViewGroup) parentView, payCallback);
        }
        payDialog.mIsCouponShowing = show_toast;
        payDialog.payTrackingKey = pay_point;
        payDialog.bind(PayType.HALFBUY, priceInfo);
    }

    /**
     * A null priceInfo leaves the label unchanged. With payStatus 1, "chapter" gives the
     * single-chapter label, "all" gives the whole-book label, and any other type keeps the current
     * text. Any other payStatus gives the recharge single-chapter label; for example, payStatus 2
     * with buyType "all" still shows that label.
     */
    public final void updateBuyButtonText() {
        if (priceInfo == null) {
            return;
        }
        String current_type = priceInfo.buyType;
        if (priceInfo.payStatus == 1) {
            if (TextUtils.equals(CHANGE_BUY_OPERATE_FLAG_CHAPTER, current_type)) {
                buyButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_siglechapter));
            } else if (TextUtils.equals(CHANGE_BUY_OPERATE_FLAG_ALL, current_type)) {
                buyButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_wholebook));
            } else if (TextUtils.equals(CHANGE_BUY_OPERATE_FLAG_ALL, current_type)) {
                buyButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_rechage_wholebook));
            } else if (TextUtils.equals(CHANGE_BUY_OPERATE_FLAG_CHAPTER, current_type)) {
                buyButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_rechage_siglechapter));
            } else {
                return;
            }

        } else {
            buyButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_rechage_siglechapter));
        }
    }

    /**
     * Colors and drawables come through ColorUtil. The auto-buy icon starts as the selected day
     * drawable, which matches autoBuy's default of true until updateAutoBuyIcon runs.
     */
    public final void initViews() {
        autoBuyMoreContainer = (LinearLayout) findViewById(R.id.ll_auto_buy_more_container);

        priceText = (TextView) findViewById(R.id.tts_pay_tv_price);
        priceText.setTextColor(ColorUtil.getColor(R.color.NC3));

        autoBuyContainer = (LinearLayout) findViewById(R.id.tts_pay_ll_auto_buy_container);

        autoBuyTipText = (TextView) findViewById(R.id.tts_pay_tv_auto_buy_check_tip);

        autoBuyCheckIcon = findViewById(R.id.tts_pay_bbiv_auto_buy_check_icon);
        autoBuyCheckIcon.setBackground(ColorUtil.getDrawable(R.drawable.novel_pay_preview_auto_buy_selected));

        couponDetailTip = findViewById(R.id.tv_pay_preview_coupon_detail_tip);

        couponDetailArrow = findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
        couponDetailArrow.setImageDrawable(ColorUtil.getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow));

        autoBuyMoreContainer = (LinearLayout) findViewById(R.id.ll_auto_buy_more_container);

        autoBuyMoreText = (TextView) findViewById(R.id.tv_auto_buy_more);

        autoBuyMoreIcon = (ImageView) findViewById(R.id.bbiv_auto_buy_more_icon);
        autoBuyMoreIcon.setImageDrawable(ColorUtil.getDrawable(R.drawable.novel_pay_preview_auto_buy_more_icon));

        descText = (TextView) findViewById(R.id.tts_pay_single_desc);
        descText.setTextColor(ColorUtil.getColor(R.color.NC3));

        loginText = (TextView) findViewById(R.id.tts_pay_single_login);
        loginText.setTextColor(ColorUtil.getColor(R.color.NC69));

        priceContainer = (LinearLayout) findViewById(R.id.tts_pay_single_price);

        // The tip, coupon and auto-buy-more texts share one color, chosen by night mode when the
        // view is created. Nothing in this class updates that color later.
        String colorValue = NightModeUtils.isNightMode() ? "#555555" : "#66000000";
        autoBuyTipText.setTextColor(Color.parseColor(colorValue));
        couponDetailTip.setTextColor(Color.parseColor(colorValue));
        autoBuyMoreText.setTextColor(Color.parseColor(colorValue));
    }
}
