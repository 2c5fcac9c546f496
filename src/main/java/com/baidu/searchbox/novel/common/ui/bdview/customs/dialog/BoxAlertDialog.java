/*
 * Builds and shows a themed alert dialog with a title, a message, an optional custom view and up
 * to two action buttons. The nested Builder creates the dialog at once in its constructor, wraps
 * the window's decor view in a view holder, and changes those views directly as each setter runs.
 * Cancel flags and listeners are only stored in the holder until build() copies them onto the
 * dialog and applies the theme. show2() calls build() and then shows the dialog. Each button click
 * runs onButtonClick, dismisses the dialog, then calls the caller's listener.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R$color;
import com.example.novelaarmerge.R$dimen;
import com.example.novelaarmerge.R$drawable;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;
import com.example.novelaarmerge.R$style;

import shared.common.base.module.tools.resource.ColorUtil;
import shared.common.base.module.tools.ui.dialog.custom.widget.AlertDialogViewHolder;

public class BoxAlertDialog extends BaseDialog {

    /**
     * Set by the Builder constructor and again by build(); subclasses such as the single-choice
     * dialog read it in onCreate and show, so it must be set before the dialog is first shown.
     */
    public Builder builder;

    public BoxAlertDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    /**
     * Runs from the constructor, so the layout is already inflated when the Builder wraps the
     * decor view; the window is stretched to fill the screen in both directions.
     */
    public void initView() {
        setContentView(R$layout.novel_customs_custom_dialog_layout);
        final Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    // Hook for subclasses, called before the dialog is dismissed by a button
    public void onButtonClick(int buttonId) {
    }

    public static class Builder {

        public final AlertDialogViewHolder views;
        public final BoxAlertDialog dialog;
        public Context context;
        /**
         * Pixel height of the button row, read once from resources and reused whenever the button
         * panel is re-anchored below the message or the custom view.
         */
        public int buttonsHeight;

        /**
         * createDialog runs first, before a subclass builder's own fields are set, so an override
         * must rely only on its argument; the view holder is then built over that dialog's decor
         * view.
         */
        public Builder(Context context) {
            this.dialog = createDialog(context);
            this.dialog.builder = this;
            this.views = new AlertDialogViewHolder((ViewGroup) dialog.getWindow().getDecorView());
            this.context = context;
            buttonsHeight = context.getResources().getDimensionPixelSize(R$dimen.dialog_btns_height);
        }

        public Builder setTitle(int titleId) {
            views.title.setText(context.getText(titleId));
            return this;
        }

        public Builder setTitle(CharSequence title) {
            if (!TextUtils.isEmpty(title)) {
                views.title.setText(title);
            } else {
                setTitleVisible(true);
            }
            return this;
        }

        public void setPositiveButtonText(String positiveButtonText) {
            views.positiveButton.setText(positiveButtonText);
        }

        public void setPositiveButtonEnabled(boolean enabled) {
            views.positiveButton.setEnabled(enabled);
        }

        /**
         * Makes the message area visible and pins the button panel below it; this int version
         * always sets the text.
         */
        public Builder setMessage(int messageId) {
            if (views.messageContent.getVisibility() != View.VISIBLE) {
                views.messageContent.setVisibility(View.VISIBLE);
            }
            views.message.setText(context.getText(messageId));
            updateMessageLayout();
            return this;
        }

        /**
         * On null the message area is still revealed, but the text and the button panel layout are
         * left as they were.
         */
        public Builder setMessage(String msg) {
            if (views.messageContent.getVisibility() != View.VISIBLE) {
                views.messageContent.setVisibility(View.VISIBLE);
            }
            if (null != msg) {
                views.message.setText(msg);
                updateMessageLayout();
            }
            return this;
        }

        public Builder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        /**
         * An empty or null text hides the button and sets no listener. The divider is only touched
         * when the negative button is visible at call time, so it ends up shown only while both
         * buttons are visible: setting the negative first and then a non-empty positive shows it,
         * and a later empty positive hides it again.
         */
        public Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            if (TextUtils.isEmpty(text)) {
                views.positiveButton.setVisibility(View.GONE);
                if (views.negativeButton.getVisibility() == View.VISIBLE) {
                    views.buttonDivider.setVisibility(View.GONE);
                }
                return this;
            }
            views.positiveButton.setVisibility(View.VISIBLE);
            if (views.negativeButton.getVisibility() == View.VISIBLE) {
                views.buttonDivider.setVisibility(View.VISIBLE);
            }
            views.positiveButton.setText(text);
            // Click order matters: the subclass hook sees the button id first, then the dialog is
            // dismissed, and only then does the caller's listener run with this dialog and
            // BUTTON_POSITIVE.
            views.positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.onButtonClick(Dialog.BUTTON_POSITIVE);
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                    }
                }
            });
            return this;
        }

        public Builder setNegativeButton(int textId,
                                         final DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        /**
         * Mirror of setPositiveButton with the same hiding and divider rules, reporting
         * BUTTON_NEGATIVE to the hook and the listener.
         */
        public Builder setNegativeButton(CharSequence text,
                                         final DialogInterface.OnClickListener listener) {
            if (TextUtils.isEmpty(text)) {
                views.negativeButton.setVisibility(View.GONE);
                if (views.positiveButton.getVisibility() == View.VISIBLE) {
                    views.buttonDivider.setVisibility(View.GONE);
                }
                return this;
            }
            views.negativeButton.setVisibility(View.VISIBLE);
            if (views.positiveButton.getVisibility() == View.VISIBLE) {
                views.buttonDivider.setVisibility(View.VISIBLE);
            }
            views.negativeButton.setText(text);
            views.negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.onButtonClick(Dialog.BUTTON_NEGATIVE);
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
                    }
                }
            });
            return this;
        }

        /**
         * The color is also kept in the holder because build() runs applyTheme, which would
         * otherwise reset the button to the theme color.
         */
        public Builder setPositiveButtonColor(int color) {
            views.positiveTextColor = color;
            views.positiveButton.setTextColor(color);
            return this;
        }

        public Builder setPositiveButtonColorRes(int colorResId) {
            int color = ColorUtil.getColor(colorResId);
            return setPositiveButtonColor(color);
        }

        public Builder setCancelable(boolean cancelable) {
            views.cancelable = cancelable;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            views.onDismissListener = listener;
            return this;
        }

        /**
         * Replaces any earlier custom view and anchors the button panel below the custom panel;
         * whichever of this and updateMessageLayout runs last decides what the buttons sit under.
         */
        public Builder setCustomView(View view) {
            views.customPanel.removeAllViews();
            views.customPanel.addView(view);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonsHeight);
            layoutParams.addRule(RelativeLayout.BELOW, R$id.dialog_customPanel);

            views.buttonPanel.setLayoutParams(layoutParams);
            return this;
        }

        public Builder setTitleVisible(boolean isVisible) {
            views.titlePanel.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            return this;
        }

        public final void updateMessageLayout() {

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonsHeight);
            layoutParams.addRule(RelativeLayout.BELOW, R$id.dialog_message_content);

            views.buttonPanel.setLayoutParams(layoutParams);

        }

        public boolean isPositiveButtonVisible() {
            return (null != views.positiveButton) && views.positiveButton.getVisibility() == View.VISIBLE;
        }

        /**
         * Returns a button only when exactly one of the three is visible: with positive and
         * negative both visible the count reaches 2 and the result is null. applyTheme uses it to
         * give a lone button the fully rounded background.
         */
        public TextView getVisibleButton() {
            TextView button = null;
            int num = 0;
            if (null != views.positiveButton && views.positiveButton.getVisibility() == View.VISIBLE) {
                button = views.positiveButton;
                ++num;
            }
            if (null != views.negativeButton && views.negativeButton.getVisibility() == View.VISIBLE) {
                button = views.negativeButton;
                ++num;
            }
            if (null != views.neutralButton && views.neutralButton.getVisibility() == View.VISIBLE) {
                button = views.neutralButton;
                ++num;
            }
            return num == 1 ? button : null;
        }

        /**
         * Call after all setters: it copies the stored cancel flag and listeners onto the dialog,
         * sets the key listener only when one exists, applies colors and backgrounds, then lets an
         * optional callback adjust the built dialog and its views. A cancelable dialog still does
         * not cancel on touches outside it.
         */
        public BoxAlertDialog build() {
            dialog.setCancelable(views.cancelable);
            if (views.cancelable) {
                dialog.setCanceledOnTouchOutside(false);
            }
            dialog.setOnCancelListener(views.onCancelListener);
            dialog.setOnDismissListener(views.onDismissListener);
            dialog.setOnShowListener(views.onShowListener);
            if (null != views.onKeyListener) {
                dialog.setOnKeyListener(views.onKeyListener);
            }
            applyTheme();
            if (null != views.buildCallback) {
                views.buildCallback.onDialogBuilt(dialog, views);
            }
            dialog.builder = this;
            return dialog;
        }

        public BoxAlertDialog createDialog(Context context) {
            return new BoxAlertDialog(context, R$style.NoTitleDialog);
        }

        public boolean systemWindow = false;
        @Deprecated
        public BoxAlertDialog showLegacy(boolean systemWindow) {
            return show2();
        }

        /**
         * The system window type must be set before show() adds the window. A BadTokenException
         * from show() is swallowed, so the returned dialog may not be on screen, for example when
         * the context's window is gone.
         */
        public BoxAlertDialog show2() {
            final BoxAlertDialog dialog = build();
            if (systemWindow) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                // ignore
            }
            return dialog;

        }

        /**
         * Each button first gets its left or right corner background, and only afterwards may a
         * single visible button be given the all-corner shape, so these steps must keep this
         * order.
         */
        public final void applyTheme() {
            int singleTextColor = ColorUtil.getColor(R$color.GC1);
            int liftColor = ColorUtil.getColor(R$color.GC1);
            int rightColor = ColorUtil.getColor(R$color.GC1);
            int btnColor = ColorUtil.getColor(R$color.GC3);
            int border = ColorUtil.getColor(R$color.novel_color_e6e6e6);
            views.dialogRoot.setBackground(ColorUtil.getDrawable(R$drawable.novel_styles_custom_dialog_corner_bg));


            views.title.setTextColor(singleTextColor);
            views.message.setTextColor(btnColor);
            // -1 means no custom button color was set
            views.positiveButton.setTextColor(views.positiveTextColor == -1 ? rightColor : views.positiveTextColor);
            views.negativeButton.setTextColor(views.negativeTextColor == -1 ? liftColor : views.negativeTextColor);
            views.neutralButton.setTextColor(rightColor);
            views.divider.setBackgroundColor(border);
            views.buttonDivider.setBackgroundColor(border);
            views.neutralDivider.setBackgroundColor(border);

            views.positiveButton.setBackground(ColorUtil.getDrawable(R$drawable.novel_styles_custom_dialog_btn_right_corner_bg_selector));
            views.negativeButton.setBackground(ColorUtil.getDrawable(R$drawable.novel_styles_custom_dialog_btn_left_corner_bg_selector));
            views.neutralButton.setBackgroundColor(ColorUtil.getColor(R$color.novel_styles_custom_dialog_btn_bg_selector));

            TextView button = getVisibleButton();
            if (null != button) {
                button.setBackground(ColorUtil.getDrawable(R$drawable.novel_styles_custom_dialog_btn_corner_bg_selector));
            }


        }

    }
}
