/*
 * Shows the same purchase prompt, driven only by a JSON string given to the constructor: its rule
 * text and remaining-time value set the texts in bindViews, and shared authorization state is
 * never read. m0 inflates a portrait or landscape layout and binds it, while w1 makes the window
 * untitled with a transparent background. A buy click forwards to the handler's onBuy, and a close
 * click finishes the handler's activity; both call D1 first and do nothing more while authInfo is
 * null.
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
import sdk.novel.core.reader.business.callback.AuthActionHandler;
import sdk.novel.core.base.theme.color.ColorUtil;
import sdk.novel.core.image.loader.ImageLoader;
import sdk.novel.core.skin.night.NightModeUtils;
import app.story.loader.AppSettings;
import sdk.novel.core.util.time.TimeFormatUtil;

public class RemainTimeAuthDialog extends s2 implements View.OnClickListener {

    /**
     * Keys read by the JSON constructor; missing keys give an empty ruleDesc from optString and a
     * remainTime of 0 from optInt.
     */
    public static String jsonRuleDescKey = "AUTH_JSON_RULE_DESC";
    public static String jsonRemainTimeKey = "AUTH_JSON_REMAIN_TIME";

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

    public String ruleDesc;
    /**
     * Passed unchanged to TimeFormatUtil.formatRemainTime; 0 when it is absent, not numeric, or
     * when the no-argument constructor was used.
     */
    public int remainTime;

    /**
     * Supplies both the buy callback and the activity finished on close, and must be assigned by
     * the caller before clicks have any effect.
     */
    public AuthActionHandler authInfo;

    /**
     * Every id must exist in both layouts, since the listener, setText and applyTheme calls use
     * these fields without null checks.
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

        int buyButtonTextId;

        // Only a strictly positive value counts as an active entitlement. For example, 3600 shows
        // the prefix filled with formatRemainTime(3600) and a rebuy label, while 0 or a negative
        // value shows the plain buy texts.
        if (remainTime > 0) {
            String remainTimePrefix = getResources().getString(R$string.novel_buy_free_ad_auth_remind_time_prefix_1);
            buyDescText.setText(String.format(remainTimePrefix, TimeFormatUtil.formatRemainTime(remainTime)));
            buyButtonTextId = R$string.novel_buy_free_ad_auth_dialog_btn_rebuy;
        } else {
            buyDescText.setText(R$string.novel_buy_free_ad_auth_dialog_btn_desc);
            buyButtonTextId = R$string.novel_buy_free_ad_auth_dialog_btn;
        }

        buyButton.setText(getResources().getString(buyButtonTextId));
        // ruleDesc is null when the no-argument constructor was used or the JSON failed to parse,
        // and TextView shows null as empty text.
        ruleDescText.setText(ruleDesc);

        applyTheme();
    }

    public RemainTimeAuthDialog() {
    }

    /**
     * A null or empty string, or a parse failure (logged only), leaves ruleDesc null and
     * remainTime 0, which selects the first-purchase texts.
     */
    @SuppressLint("ValidFragment")
    public RemainTimeAuthDialog(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                ruleDesc = jsonObject.optString(jsonRuleDescKey);
                remainTime = jsonObject.optInt(jsonRemainTimeKey);
            } catch (Exception e) {
                NovelLogger.error(e.toString());
            }
        }
    }

    /**
     * Inflates with a null parent, so the root element's layout_* attributes are ignored; the view
     * is fully bound and themed before it is returned.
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
     * requestWindowFeature must run before the dialog has content, which is why it comes straight
     * after creation; the transparent window leaves only the layout's background visible.
     */
    @Override
    public Dialog w1(Bundle savedInstanceState) {
        Dialog dialog = super.w1(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(d1().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    /**
     * Runs once from bindViews, so a later switch between night and day mode is not applied unless
     * it is called again. The day logo comes through ImageLoader rather than a bundled drawable.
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
     * Both branches call D1 before reaching the handler, and nothing further happens while
     * authInfo is null.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R$id.btn_buy) {
            D1();
            if (authInfo != null) {
                authInfo.onBuy();
            }

        } else if (v.getId() == R$id.iv_close) {
            D1();
            if (authInfo != null) {
                // Finishing the handler's activity closes the host screen as well as the dialog.
                authInfo.activity.finish();
            }
        }
    }
}
