/*
 * Shows a privilege offer dialog whose title, description and button text come from a JSON string
 * stored under "extra" in the Bundle taken from h. m0 inflates the layout and calls bindViews,
 * which looks up the five views, routes buy and close clicks to onClick and applies the day or
 * night theme; the JSON then fills the texts. w1 removes the title bar and makes the window
 * background transparent. Each click calls D1 and then the optional PrivilegeListener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R$color;
import com.example.novelaarmerge.R$drawable;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;

import org.json.JSONObject;

import r.a.f.a.s2;

import sdk.novel.core.reader.business.NovelLogger;
import novel.newact.ThemeBackgroundHelper;
import sdk.core.novel.business.buy.listener.PrivilegeListener;
import sdk.novel.core.base.theme.color.ColorUtil;
import sdk.novel.core.skin.night.NightModeUtils;

public class PrivilegeDialog extends s2
        implements View.OnClickListener {
    public LinearLayout rootLayout;
    public TextView titleText;
    public TextView descText;
    public Button buyButton;
    public ImageView closeImage;

    public PrivilegeListener listener;

    /**
     * Creates a new ThemeBackgroundHelper on each call and hands it the root background as a
     * drawable name string, picking the night or day name by NightModeUtils. The other views get
     * fixed resource colors and drawables, so the fields from bindViews must already be set.
     */
    public final void applyTheme() {
        ThemeBackgroundHelper themeBackgroundHelper = new ThemeBackgroundHelper();

        if (NightModeUtils.isNightMode()) {
            themeBackgroundHelper.applyBackground(getContext(), d1().getResources(), rootLayout, "novel_31_day_read_privilege_dialog_bg_night");
            titleText.setTextColor(ColorUtil.getColor(R$color.novel_color_261508));
            descText.setTextColor(ColorUtil.getColor(R$color.novel_color_472811));
            buyButton.setBackgroundResource(R$drawable.novel_31_day_read_privilege_btn_night);
            buyButton.setTextColor(ColorUtil.getColor(R$color.novel_color_492c15));
            closeImage.setImageResource(R$drawable.novel_cash_back_close_night);
        } else {
            themeBackgroundHelper.applyBackground(getContext(), d1().getResources(), rootLayout, "novel_31_day_read_privilege_dialog_bg");
            titleText.setTextColor(ColorUtil.getColor(R$color.novel_color_4d2c12));
            descText.setTextColor(ColorUtil.getColor(R$color.novel_color_8f5223));
            buyButton.setBackgroundResource(R$drawable.novel_31_day_read_privilege_btn);
            buyButton.setTextColor(ColorUtil.getColor(R$color.novel_color_8f5223));
            closeImage.setImageResource(R$drawable.novel_cash_back_close);
        }
    }

    @Override
    public View m0(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(
                R$layout.novel_31_day_read_privilege_dialog,
                container, false);
        bindViews(contentView);
        Bundle b = h;
        if (b != null) {
            String jsonData = b.getString("extra");
            // Without a non-empty extra, all three views keep the layout's text.
            if (!TextUtils.isEmpty(jsonData)) {
                try {
                    // Only this constructor can throw here, so either all three texts are set or,
                    // on malformed JSON, none are and the error is only logged.
                    JSONObject obj = new JSONObject(jsonData);
                    // optString returns an empty string for a missing key, so an absent key blanks
                    // that view instead of keeping the layout text.
                    titleText.setText(obj.optString("buy_31_day_read_privilege_dlg_title"));
                    descText.setText(obj.optString("buy_31_day_read_privilege_dlg_desc"));
                    buyButton.setText(obj.optString("buy_31_day_read_privilege_dlg_btn_txt"));
                } catch (Exception ex) {
                    NovelLogger.log(ex.toString());
                }
            }
        }
        z1(false);
        return contentView;
    }

    @Override
    public Dialog w1(Bundle savedInstanceState) {
        // Same window setup as the bonus dialog: no title bar, and a transparent window so only
        // the root layout's background shows.
        Dialog dialog = super.w1(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                d1().getResources().getDrawable(
                        android.R.color.transparent));
        return dialog;
    }

    public final void bindViews(View contentView) {
        rootLayout = contentView.findViewById(R$id.ll_root_container);
        titleText = contentView.findViewById(R$id.tv_title);
        descText = contentView.findViewById(R$id.tv_desc);
        buyButton = contentView.findViewById(R$id.btn_buy);
        closeImage = contentView.findViewById(R$id.iv_close);

        buyButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        applyTheme();
    }

    @Override
    public void onClick(View v) {
        // Unlike FreeAdAuthDialog, onBuy gets no payload. D1 is called first in both branches,
        // even when no listener is set.
        if (v.getId() == R$id.btn_buy) {
            D1();
            if (listener != null) {
                listener.onBuy();
            }
        } else if (v.getId() == R$id.iv_close) {
            D1();
            if (listener != null) {
                listener.onClose();
            }
        }
    }
}
