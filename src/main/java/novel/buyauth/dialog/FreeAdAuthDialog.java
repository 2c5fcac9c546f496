/*
 * Shows a themed offer dialog for a book bonus. m0 inflates the layout and calls bindViews, which
 * looks up every view, routes the buy and close clicks to onClick and applies the day or night
 * theme. m0 then parses a BonusInfo from the "extra" argument string and copies its non-empty
 * texts into the views. w1 gives the dialog window no title bar and a transparent background. A
 * click on buy or close calls D1 and then tells the optional PayPreviewListener, passing the
 * parsed BonusInfo on buy.
 */
package novel.buyauth.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R$color;
import com.example.novelaarmerge.R$drawable;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;

import r.a.f.a.s2;

import sdk.core.novel.business.buy.listener.PayPreviewListener;
import sdk.novel.core.base.theme.color.ColorUtil;
import sdk.novel.core.image.loader.ImageLoader;
import sdk.novel.core.skin.night.NightModeUtils;

import content.data.pay.preview.bonus.BonusInfo;

public class FreeAdAuthDialog extends s2 implements
        View.OnClickListener {

    public RelativeLayout rootLayout;
    public NovelContainerImageView logoImage;
    public TextView titleText;
    public TextView descText;
    public TextView ruleText;
    public View shadowView;
    public Button buyButton;
    public TextView buyDescText;
    public ImageView closeImage;
    public View dividerView;

    /**
     * Optional callback set by the caller; both click branches check it for null, so without one a
     * click only calls D1.
     */
    public PayPreviewListener listener;
    /**
     * Stays null until m0 finds a non-empty "extra" string, so onBuy receives null when no extra
     * was supplied.
     */
    public BonusInfo bonusInfo;

    /**
     * Reads the night-mode flag on each call and sets colors and drawables on all ten bound views,
     * so it must run after bindViews has filled the fields. In day mode the logo is fetched
     * through ImageLoader instead of being set from a local drawable.
     */
    public final void applyTheme() {
        if (NightModeUtils.isNightMode()) {

            rootLayout.setBackgroundResource(R$drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoImage.setImageResource(R$drawable.novel_pay_preview_buy_whole_book_dialog_icon_night);
            titleText.setTextColor(ColorUtil.getColor(R$color.novel_color_A74616_download_text));
            descText.setTextColor(ColorUtil.getColor(R$color.novel_color_666666));
            ruleText.setTextColor(ColorUtil.getColor(R$color.novel_color_666666));

            shadowView.setBackgroundResource(R$drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            buyButton.setTextColor(ColorUtil.getColor(R$color.novel_color_99ffffff));
            buyButton.setBackgroundResource(R$drawable.pay_button_bg_night_selector);
            buyDescText.setTextColor(ColorUtil.getColor(R$color.novel_color_555555));

            closeImage.setImageResource(R$drawable.novel_cash_back_close_night);
            dividerView.setBackgroundColor(ColorUtil.getColor(R$color.novel_color_833e1b));

        } else {
            rootLayout.setBackgroundResource(R$drawable.novel_buy_free_ad_auth_dialog_bg);
            ImageLoader.get().getPreFetchBitmap("https://static.example/logo.png", logoImage, null);

            titleText.setTextColor(ColorUtil.getColor(R$color.novel_color_ff5519));
            descText.setTextColor(ColorUtil.getColor(R$color.novel_color_666666));
            ruleText.setTextColor(ColorUtil.getColor(R$color.novel_color_999999));

            shadowView.setBackgroundResource(R$drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            buyButton.setTextColor(ColorUtil.getColor(R$color.novel_color_ffffff));
            buyButton.setBackgroundResource(R$drawable.pay_button_bg_day_selector);
            buyDescText.setTextColor(ColorUtil.getColor(R$color.novel_color_999999));

            closeImage.setImageResource(R$drawable.novel_cash_back_close);
            dividerView.setBackgroundColor(ColorUtil.getColor(R$color.novel_color_d9a54a));
        }
    }

    @Override
    public View m0(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(
                R$layout.novel_pay_preview_book_bouns_dialog,
                container, false);
        // Binding comes first because it also applies the theme, and the text fields below must be
        // assigned before they can be filled.
        bindViews(contentView);
        Bundle p = q();
        if (p != null) {
            String extra = p.getString("extra");
            // A missing or empty extra leaves bonusInfo null and every text as the layout defines
            // it.
            if (!TextUtils.isEmpty(extra)) {
                bonusInfo = new BonusInfo(extra);
                if (bonusInfo != null) {
                    // Each field is copied only when non-empty, so an absent title, for example,
                    // keeps the layout's text instead of blanking it.
                    if (titleText != null && !TextUtils.isEmpty(bonusInfo.title)) {
                        titleText.setText(bonusInfo.title);
                    }
                    if (descText != null && !TextUtils.isEmpty(bonusInfo.description)) {
                        descText.setText(bonusInfo.description);
                    }
                    if (ruleText != null && !TextUtils.isEmpty(bonusInfo.ruleDescription)) {
                        ruleText.setText(bonusInfo.ruleDescription);
                    }
                    if (buyDescText != null && !TextUtils.isEmpty(bonusInfo.buyDescription)) {
                        buyDescText.setText(bonusInfo.buyDescription);
                    }
                }
            }
        }
        z1(false);
        return contentView;
    }

    @Override
    public Dialog w1(Bundle savedInstanceState) {
        // With the title removed and the window background made transparent, the root layout's own
        // background drawable is the only visible frame.
        Dialog dialog = super.w1(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                d1().getResources().getDrawable(
                        android.R.color.transparent));
        return dialog;
    }

    public final void bindViews(View contentView) {
        rootLayout = contentView.findViewById(R$id.rl_root_container);
        logoImage = contentView.findViewById(R$id.iv_logo);
        titleText = contentView.findViewById(R$id.tv_buy_free_ad_auth_title);
        descText = contentView.findViewById(R$id.tv_buy_free_ad_auth_desc);
        ruleText = contentView.findViewById(R$id.tv_rule_desc);
        shadowView = contentView.findViewById(R$id.v_shadow);
        buyButton = contentView.findViewById(R$id.btn_buy);
        buyDescText = contentView.findViewById(R$id.tv_buy_desc);
        closeImage = contentView.findViewById(R$id.iv_close);
        dividerView = contentView.findViewById(R$id.v_rule_title_postfix);

        // Both clicks go to onClick, which tells them apart by view id.
        buyButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        applyTheme();
    }

    @Override
    public void onClick(View v) {
        // In both branches D1 runs before the listener, so the listener is notified only after
        // that call has returned.
        if (v.getId() == R$id.btn_buy) {
            D1();
            if (listener != null) {
                listener.onBuy(bonusInfo);
            }
        } else if (v.getId() == R$id.iv_close) {
            D1();
            if (listener != null) {
                listener.onClose();
            }
        }
    }
}
