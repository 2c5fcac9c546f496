/*
 * Shows a prompt offering an entitlement purchase, with buy and close buttons, rule text and a
 * remaining-time line. The JSON-string constructor can switch on caller-supplied mode; m0 picks a
 * portrait or landscape layout and hands it to bindViews, which fills the texts either from those
 * JSON fields or from the shared AuthHolder status and then calls applyTheme for night or day
 * resources. On buy, onClick builds a BuyAction or a BookshelfAction from authInfo and logs a
 * stat; on close it logs and finishes the activity held in authInfo. authInfo is a public field
 * the caller must assign, since clicks only call D1 while it is null.
 */
package novel.buyauth.dialog;

import android.annotation.SuppressLint;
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
import com.example.novelaarmerge.R$string;

import org.json.JSONObject;

import r.a.f.a.s2;

import sdk.novel.core.reader.business.NovelLogger;
import sdk.novel.core.reader.business.callback.AuthInfo;
import sdk.novel.core.reader.business.callback.BookshelfAction;
import sdk.novel.core.reader.business.callback.BuyAction;
import sdk.novel.core.base.stat.api.AppUtils;
import sdk.novel.core.base.theme.color.ColorUtil;
import sdk.novel.core.image.loader.ImageLoader;
import sdk.novel.core.skin.night.NightModeUtils;
import app.story.loader.AppSettings;
import app.story.loader.AuthHolder;
import app.story.loader.BookUtils;
import sdk.novel.core.util.dispatch.ActionDispatcher;
import sdk.novel.core.util.time.TimeFormatUtil;
import sdk.novel.core.util.auth.AuthStatus;

public class BuyAuthDialog extends s2 implements View.OnClickListener {

    /**
     * Keys read by the JSON constructor; a missing key gives false from optBoolean and an empty
     * string from optString.
     */
    public static String jsonUseOutDataKey = "AUTH_JSON_USE_OUT_DATA";
    public static String jsonRuleDescKey = "AUTH_JSON_RULE_DESC";

    public RelativeLayout rootContainer;
    public NovelContainerImageView logoImage;
    public TextView titleText;
    public TextView descText;
    public TextView ruleTitleText;
    public TextView ruleDescText;
    public View shadowView;
    public Button buyButton;
    public TextView buyDescText;
    public ImageView closeButton;

    public View ruleTitlePrefix;
    public View ruleTitlePostfix;

    /**
     * When true, bindViews shows the caller's ruleDesc and the first-purchase texts and never
     * reads AuthHolder.
     */
    public boolean useOutData;
    public String ruleDesc;

    /**
     * Its bookId chooses both the dispatched action and the stat channel in onClick; an empty or
     * null bookId takes the reader-page path.
     */
    public AuthInfo authInfo;

    /**
     * Every lookup must succeed in both layouts, because the listener, setText and applyTheme
     * calls dereference these fields without null checks.
     */
    public final void bindViews(View view) {
        rootContainer = view.findViewById(R$id.rl_root_container);
        logoImage = (NovelContainerImageView) view.findViewById(R$id.iv_logo);
        titleText = view.findViewById(R$id.tv_buy_free_ad_auth_title);
        descText = (TextView) view.findViewById(R$id.tv_buy_free_ad_auth_desc);
        ruleTitleText = view.findViewById(R$id.tv_rule_title);
        ruleDescText = view.findViewById(R$id.tv_rule_desc);
        shadowView = view.findViewById(R$id.v_shadow);
        buyButton = view.findViewById(R$id.btn_buy);
        buyDescText = view.findViewById(R$id.tv_buy_desc);
        closeButton = view.findViewById(R$id.iv_close);
        ruleTitlePrefix = view.findViewById(R$id.v_rule_title_prefix);
        ruleTitlePostfix = view.findViewById(R$id.v_rule_title_postfix);

        buyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Caller-supplied mode shows the plain buy label and description whatever the current
        // authorization is.
        if (useOutData) {
            ruleDescText.setText(ruleDesc);
            buyDescText.setText(R$string.novel_buy_free_ad_auth_dialog_btn_desc);
            buyButton.setText(d1().getResources().getString(R$string.novel_buy_free_ad_auth_dialog_btn));
        } else {
            String ruleDescTextStr = "";
            int buyButtonTextId;

            // With a valid authorization the description is the prefix format string filled with
            // the remaining time, and the button offers a rebuy. A null status or a remainTime of
            // 0 passes an empty string as the format argument instead.
            if (TimeFormatUtil.hasValidAuth()) {
                String remainTimePrefix = d1().getResources().getString(R$string.novel_buy_free_ad_auth_remind_time_prefix_1);
                String remainTime = "";
                AuthStatus authStatus = AuthHolder.instance.authStatus;
                if (authStatus != null && authStatus.remainTime != 0) {
                    remainTime = TimeFormatUtil.formatRemainTime(authStatus.remainTime);
                }
                buyDescText.setText(String.format(remainTimePrefix, remainTime));
                buyButtonTextId = R$string.novel_buy_free_ad_auth_dialog_btn_rebuy;
            } else {
                buyDescText.setText(R$string.novel_buy_free_ad_auth_dialog_btn_desc);
                buyButtonTextId = R$string.novel_buy_free_ad_auth_dialog_btn;
            }
            buyButton.setText(d1().getResources().getString(buyButtonTextId));

            // The status is read again here, outside the branch above, so the rule text is filled
            // whether or not the authorization is valid; a null status leaves it empty.
            AuthStatus authStatus = AuthHolder.instance.authStatus;
            if (authStatus != null) {
                ruleDescTextStr = authStatus.desc;
            }

            ruleDescText.setText(ruleDescTextStr);
        }

        applyTheme();
    }

    public BuyAuthDialog() {
    }

    /**
     * An empty or null string, or JSON that fails to parse (the error is only logged), leaves
     * useOutData false, so bindViews falls back to AuthHolder. The no-argument constructor gives
     * the same defaults.
     */
    @SuppressLint("ValidFragment")
    public BuyAuthDialog(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                useOutData = jsonObject.optBoolean(jsonUseOutDataKey);
                ruleDesc = jsonObject.optString(jsonRuleDescKey);
            } catch (Exception e) {
                NovelLogger.error(e.toString());
            }
        }
    }

    /**
     * Inflating with a null parent means the root element's own layout_* attributes are not
     * applied; both layout variants must define the same ids for bindViews.
     */
    @Override
    public View m0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = AppSettings.isPortrait() ? R$layout.novel_buy_free_ad_auth_dialog
                : R$layout.novel_buy_free_ad_auth_dialog_hor;
        View view = inflater.inflate(layoutId, null);
        bindViews(view);
        z1(false);
        return view;
    }

    /**
     * The title feature is requested immediately after the dialog is created, because
     * requestWindowFeature must run before the dialog gets its content. The transparent background
     * leaves only the layout's own background visible.
     */
    @Override
    public Dialog w1(Bundle savedInstanceState) {
        Dialog dialog = super.w1(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(d1().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    /**
     * Chooses night or day resources once, when called from bindViews, and does not react to a
     * later mode change unless it is called again. In day mode the logo is loaded through
     * ImageLoader rather than from a bundled drawable.
     */
    public final void applyTheme() {
        if (NightModeUtils.isNightMode()) {
            rootContainer.setBackgroundResource(R$drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoImage.setImageResource(R$drawable.novel_buy_free_ad_auth_dialog_logo_night);

            titleText.setTextColor(ColorUtil.getColor(R$color.novel_color_833e1b));
            descText.setTextColor(ColorUtil.getColor(R$color.novel_color_666666));
            ruleTitleText.setTextColor(ColorUtil.getColor(R$color.novel_color_666666));

            ruleDescText.setTextColor(ColorUtil.getColor(R$color.novel_color_666666));
            shadowView.setBackgroundResource(R$drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            buyButton.setTextColor(ColorUtil.getColor(R$color.novel_color_99ffffff));
            buyButton.setBackgroundResource(R$drawable.novel_buy_free_ad_auth_dialog_gradient_btn_night);
            buyDescText.setTextColor(ColorUtil.getColor(R$color.novel_color_333333));
            closeButton.setImageResource(R$drawable.novel_cash_back_close_night);

            ruleTitlePrefix.setBackgroundColor(ColorUtil.getColor(R$color.novel_color_833e1b));
            ruleTitlePostfix.setBackgroundColor(ColorUtil.getColor(R$color.novel_color_833e1b));
        } else {
            rootContainer.setBackgroundResource(R$drawable.novel_buy_free_ad_auth_dialog_bg);
            ImageLoader.get().getPreFetchBitmap(
                    "https://static.example/logo.png",
                    logoImage, null);

            titleText.setTextColor(ColorUtil.getColor(R$color.novel_color_ee6420_day));
            descText.setTextColor(ColorUtil.getColor(R$color.novel_color_333333));
            ruleTitleText.setTextColor(ColorUtil.getColor(R$color.novel_color_999999));

            ruleDescText.setTextColor(ColorUtil.getColor(R$color.novel_color_999999));
            shadowView.setBackgroundResource(R$drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            buyButton.setTextColor(ColorUtil.getColor(R$color.novel_color_ffffff));
            buyButton.setBackgroundResource(R$drawable.novel_buy_free_ad_auth_dialog_gradient_btn);
            buyDescText.setTextColor(ColorUtil.getColor(R$color.novel_color_999999));
            closeButton.setImageResource(R$drawable.novel_cash_back_close);

            ruleTitlePrefix.setBackgroundColor(ColorUtil.getColor(R$color.novel_color_d9a54a));
            ruleTitlePostfix.setBackgroundColor(ColorUtil.getColor(R$color.novel_color_d9a54a));
        }
    }

    /**
     * Each button calls D1 before anything else. A buy click dispatches a BuyAction when bookId is
     * empty and a BookshelfAction otherwise. A close click logs and finishes the host activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R$id.btn_buy) {
            D1();
            if (authInfo != null) {
                // An empty book id means the dialog was opened from the reader page
                if (TextUtils.isEmpty(authInfo.bookId)) {
                    ActionDispatcher.instance.handleBuy(new BuyAction(authInfo));
                } else {
                    ActionDispatcher.instance.handleBookshelf(new BookshelfAction(authInfo));
                }

                // The same bookId test is made again to choose the stat call: logEvent for the
                // reader page and logStat for the bookshelf.
                if (TextUtils.isEmpty(authInfo.bookId)) {
                    BookUtils.logEvent("click", "readpage", "popupyes");
                } else {
                    AppUtils.logStat("novel", "click", "bookshelf", "noad", "by", null,
                            null, null);
                }
            }

        } else if (v.getId() == R$id.iv_close) {
            D1();
            if (authInfo != null) {
                if (TextUtils.isEmpty(authInfo.bookId)) {
                    BookUtils.logEvent("click", "readpage", "popupcancel");
                } else {
                    AppUtils.logStat("novel", "click", "bookshelf", "noad", "by", null,
                            null, null);
                }
                // This finishes the activity held by authInfo, so cancelling leaves the host
                // screen as well as the dialog.
                authInfo.activity.finish();
            }
        }
    }
}
