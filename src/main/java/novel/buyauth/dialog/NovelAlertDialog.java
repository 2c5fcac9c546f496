/*
 * Builds an alert with a title, a message and up to three text buttons from values given to the
 * constructor, which only stores them and sets the layout. show() copies the texts into the views
 * and hides any button whose text is null or empty, together with its divider. It then attaches
 * click forwarders that call the matching DialogAction, sizes the window, and styles it through
 * applyStyle before display. Because show() rereads the public fields each time, changing them
 * between shows takes effect on the next show.
 */
package novel.buyauth.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BaseDialog;
import com.example.novelaarmerge.R$color;
import com.example.novelaarmerge.R$dimen;
import com.example.novelaarmerge.R$drawable;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;

import sdk.novel.core.reader.business.NovelLogger;
import sdk.core.novel.common.util.display.ScreenHelper;
import sdk.core.novel.service.app.AppContext;
import sdk.core.novel.extension.function.DialogAction;

public final class NovelAlertDialog extends BaseDialog {

    public String title;

    public String message;

    // null if dialog should not have a positive button
    public String positiveText;
    /**
     * -1 means use the default color chosen in applyStyle; any other value is used as an ARGB
     * color as given.
     */
    public int positiveColor;
    /**
     * Invoked through PositiveClickListener with this dialog and the clicked button.
     */
    public DialogAction<? super Dialog, ? super View> positiveListener;

    // null if dialog should not have a neutral button
    public String neutralText;
    public int neutralColor;
    public DialogAction<? super Dialog, ? super View> neutralListener;

    // null if dialog should not have a negative button
    public String negativeText;
    public int negativeColor;
    public DialogAction<? super Dialog, ? super View> negativeListener;

    public NovelAlertDialog(
            Context context,
            String title,
            String message,
            String positiveText,
            int positiveColor,
            String neutralText,
            int neutralColor,
            String negativeText,
            int negativeColor,
            DialogAction<? super Dialog, ? super View> positiveListener,
            DialogAction<? super Dialog, ? super View> neutralListener,
            DialogAction<? super Dialog, ? super View> negativeListener) {
        super(context, android.R.style.Theme_Material_Dialog_NoActionBar);

        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.positiveColor = positiveColor;
        this.neutralText = neutralText;
        this.neutralColor = neutralColor;
        this.negativeText = negativeText;
        this.negativeColor = negativeColor;
        this.positiveListener = positiveListener;
        this.neutralListener = neutralListener;
        this.negativeListener = negativeListener;
        setContentView(R$layout.novel_alert_dialog);
        setCanceledOnTouchOutside(true);
    }

    @SuppressLint("PrivateResource")
    public final void applyStyle() {
        Context context = AppContext.getAppContext();
        Resources r = context.getResources();
        int backgroundResId = R$drawable.novel_styles_dialog_bg_white;
        int dialog_title_text_color = R$color.dialog_title_text_color;
        int dialog_btn_text_color = R$color.dialog_btn_text_color;
        int accent_color = R$color.novel_color_EE6420_download;
        int normal = R$color.box_dialog_message_text_color;
        int gray = R$color.novel_dialog_gray;

        int positive_btn_bg = R$drawable.novel_styles_alertdialog_button_day_bg_right_selector;
        int negative_btn_bg =
                R$drawable.novel_styles_alertdialog_button_day_bg_left_selector;

        Drawable backgroundDrawable = r.getDrawable(backgroundResId);
        int dialogTitleTextColor = r.getColor(dialog_title_text_color);
        int dialogBtnTextColor = r.getColor(dialog_btn_text_color);
        int accentTextColor = r.getColor(accent_color);
        int normalTextColor = r.getColor(normal);
        int dividerColor = r.getColor(gray);
        // The left selector goes to the negative button and the right one to the positive button;
        // the neutral button keeps the background from the layout.
        Drawable dialogBtnLeftBg = r.getDrawable(negative_btn_bg);
        Drawable dialogBtnRightBg = r.getDrawable(positive_btn_bg);

        findViewById(R$id.dialog_root).setBackground(backgroundDrawable);

        TextView title = (TextView) findViewById(R$id.dialog_title);
        title.setTextColor(dialogTitleTextColor);

        TextView dialog_message = (TextView) findViewById(R$id.dialog_message);
        dialog_message.setTextColor(normalTextColor);

        TextView positive_button = (TextView) findViewById(R$id.positive_button);
        int positiveColor = this.positiveColor != -1 ? this.positiveColor : accentTextColor;
        positive_button.setTextColor(positiveColor);

        TextView neutral_button = (TextView) findViewById(R$id.neutral_button);
        int neutralColor = this.neutralColor != -1 ? this.neutralColor : accentTextColor;
        neutral_button.setTextColor(neutralColor);

        TextView negative_button = (TextView) findViewById(R$id.negative_button);
        int negativeColor = this.negativeColor != -1 ? this.negativeColor : dialogBtnTextColor;
        negative_button.setTextColor(negativeColor);

        ((TextView) findViewById(R$id.positive_button)).setBackground(dialogBtnRightBg);
        ((TextView) findViewById(R$id.negative_button)).setBackground(dialogBtnLeftBg);

        // All three dividers share the gray color; their visibility is decided in show(), not
        // here.
        findViewById(R$id.divider2).setBackgroundColor(dividerColor);
        findViewById(R$id.divider3).setBackgroundColor(dividerColor);
        findViewById(R$id.divider4).setBackgroundColor(dividerColor);
    }

    /**
     * Null and empty text are treated alike: the view becomes GONE and keeps its old text.
     * Otherwise it becomes VISIBLE with the new text, so a button hidden on one show can reappear
     * on the next.
     */
    public final void setTextOrHide(TextView view, String text) {
        if (text == null || text.length() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            NovelLogger.logException(e);
        }
    }

    @Override
    public void show() {
        TextView titleView = (TextView) findViewById(R$id.dialog_title);
        TextView messageView = (TextView) findViewById(R$id.dialog_message);
        TextView positiveButton = (TextView) findViewById(R$id.positive_button);
        TextView neutralButton = (TextView) findViewById(R$id.neutral_button);
        TextView negativeButton = (TextView) findViewById(R$id.negative_button);
        titleView.setText(title);
        messageView.setText(message);

        setTextOrHide(positiveButton, positiveText);
        // divider3 copies the positive button's visibility, so with positiveText null both
        // disappear. divider4 likewise follows the neutral button, and no divider follows the
        // negative button.
        findViewById(R$id.divider3).setVisibility(positiveButton.getVisibility());

        setTextOrHide(neutralButton, neutralText);
        findViewById(R$id.divider4).setVisibility(neutralButton.getVisibility());

        setTextOrHide(negativeButton, negativeText);

        // New forwarders are made on every show; each reads its listener field only when clicked,
        // so the field's value at click time is used.
        positiveButton.setOnClickListener(new PositiveClickListener(this));
        neutralButton.setOnClickListener(new NeutralClickListener(this));
        negativeButton.setOnClickListener(new NegativeClickListener(this));

        Resources r = getContext().getResources();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getContext();
        // Width is the display width minus twice the novel_dimens_36dp dimension; for example, a
        // 1080 px display with that dimension at 108 px gives 1080 - 2 * 108 = 864 px.
        params.width = ScreenHelper.getDisplayWidth() - 2 * r.getDimensionPixelSize(R$dimen.novel_dimens_36dp);
        getWindow().setAttributes(params);

        // Styling runs after the views hold their text and visibility, and before the base show
        // makes the window visible.
        applyStyle();
        super.show();
    }

}
