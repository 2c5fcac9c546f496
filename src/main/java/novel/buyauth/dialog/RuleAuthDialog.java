/*
 * Shows a read-only rules panel with only a close button. bindViews fills the rule text from the
 * shared AuthHolder status and then calls applyTheme, which picks night or day resources. m0
 * inflates a portrait or landscape rule layout, and w1 removes the title and clears the window
 * background. Closing calls D1 and, when authCallback is set, also finishes its activity.
 */
package novel.buyauth.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R$color;
import com.example.novelaarmerge.R$drawable;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;

import r.a.f.a.s2;

import sdk.novel.core.reader.business.callback.AuthCloseHandler;
import sdk.novel.core.base.theme.color.ColorUtil;
import sdk.novel.core.image.loader.ImageLoader;
import sdk.novel.core.skin.night.NightModeUtils;
import app.story.loader.AppSettings;
import app.story.loader.AuthHolder;
import sdk.novel.core.util.auth.AuthStatus;

public class RuleAuthDialog extends s2 implements View.OnClickListener {
    public RelativeLayout rootContainer;
    public NovelContainerImageView logoImage;
    public TextView titleText;
    public TextView ruleDescText;
    public View shadowView;
    public ImageView closeButton;

    /**
     * Must be assigned by the caller; while it is null, closing only calls D1.
     */
    public AuthCloseHandler authCallback;

    /**
     * The close button is the only view that gets a listener; the lookups must precede applyTheme,
     * which dereferences every field.
     */
    public final void bindViews(View view) {
        rootContainer = view.findViewById(R$id.rl_root_container);
        logoImage = view.findViewById(R$id.iv_logo);
        titleText = view.findViewById(R$id.tv_title);
        ruleDescText = view.findViewById(R$id.tv_rule_desc);
        shadowView = view.findViewById(R$id.v_shadow);
        closeButton = view.findViewById(R$id.iv_close);

        closeButton.setOnClickListener(this);
        AuthStatus status = AuthHolder.instance.authStatus;
        // A missing status shows empty rule text instead of failing.
        String desc = status != null ? status.desc : "";
        ruleDescText.setText(desc);

        applyTheme();
    }

    @Override
    public View m0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent ignores the root element's layout_* attributes; both
        // variants must contain the ids bindViews looks up.
        int layoutId = AppSettings.isPortrait() ? R$layout.novel_buy_free_ad_auth_rule_dialog : R$layout.novel_buy_free_ad_auth_rule_dialog_hor;
        View view = inflater.inflate(layoutId, null);

        bindViews(view);
        z1(false);
        return view;
    }

    @Override
    public Dialog w1(Bundle savedInstanceState) {
        // The title feature is requested right after creation, before the dialog has any content,
        // as requestWindowFeature requires.
        Dialog dialog = super.w1(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(d1().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    /**
     * Applied once during binding; in day mode the logo is loaded through ImageLoader, while night
     * mode uses a bundled drawable.
     */
    public final void applyTheme() {
        if (NightModeUtils.isNightMode()) {
            rootContainer.setBackgroundResource(R$drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoImage.setImageResource(R$drawable.novel_buy_free_ad_auth_dialog_logo_night);

            titleText.setTextColor(ColorUtil.getColor(R$color.novel_color_833e1b));
            ruleDescText.setTextColor(ColorUtil.getColor(R$color.novel_color_666666));
            shadowView.setBackgroundResource(R$drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            closeButton.setImageResource(R$drawable.novel_cash_back_close_night);

        } else {
            rootContainer.setBackgroundResource(R$drawable.novel_buy_free_ad_auth_dialog_bg);
            ImageLoader.get().getPreFetchBitmap(
                    "https://static.example/logo.png",
                    logoImage, null);

            titleText.setTextColor(ColorUtil.getColor(R$color.novel_color_ee6420_day));
            ruleDescText.setTextColor(ColorUtil.getColor(R$color.novel_color_4d2c12));
            shadowView.setBackgroundResource(R$drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            closeButton.setImageResource(R$drawable.novel_cash_back_close);

        }
    }

    @Override
    public void onClick(View v) {
        // Finishing the callback's activity closes the host screen as well as the dialog.
        if (v.getId() == R$id.iv_close) {
            D1();

            if (authCallback != null) {
                authCallback.activity.finish();
            }
        }
    }
}
