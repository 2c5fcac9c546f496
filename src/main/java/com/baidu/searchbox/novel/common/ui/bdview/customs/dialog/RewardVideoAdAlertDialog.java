/*
 * Builds and shows a reward-video prompt dialog with a message and one positive button, through a
 * Builder that creates the dialog in its constructor and edits the wrapped decor views directly.
 * build() copies the holder's cancel flag and listeners onto the dialog and applies a background
 * and a message color. show() builds, optionally switches the window to a system alert, and shows
 * it. The dialog keeps no reference to its builder, since setBuilder does nothing.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.novelaarmerge.R$color;
import com.example.novelaarmerge.R$dimen;
import com.example.novelaarmerge.R$drawable;
import com.example.novelaarmerge.R$layout;
import com.example.novelaarmerge.R$style;

import shared.common.base.module.tools.resource.ColorUtil;
import shared.common.base.module.tools.ui.dialog.custom.widget.RewardVideoAdDialogViewHolder;

public class RewardVideoAdAlertDialog extends BaseDialog {

    public RewardVideoAdAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    // The builder is not kept by this dialog
    public void setBuilder(Builder builder) {
    }

    /**
     * Called from the constructor so the layout exists before the Builder wraps the decor view;
     * the window is stretched to fill the screen.
     */
    public void initView() {
        setContentView(R$layout.novel_reward_video_ad_dialog_layout);
        final Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static class Builder {
        public final RewardVideoAdDialogViewHolder views;
        public final RewardVideoAdAlertDialog dialog;
        public Context context;

        public Builder(Context context) {
            this.dialog = createDialog(context);
            this.dialog.setBuilder(this);
            this.views = new RewardVideoAdDialogViewHolder((ViewGroup) dialog.getWindow().getDecorView());
            this.context = context;
            context.getResources().getDimensionPixelSize(R$dimen.dialog_btns_height);
        }

        /**
         * Unlike the alert dialog builder, an empty text still leaves the button visible, and
         * there is no onButtonClick hook: a click dismisses and then calls the listener with
         * BUTTON_POSITIVE.
         */
        public Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {

            if (views != null) {
                views.positiveButton.setVisibility(View.VISIBLE);

                views.positiveButton.setText(text);

                // clicks on the surrounding area are forwarded to the button
                views.positiveArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView textView = views.positiveButton;
                        if (textView!=null){
                            textView.performClick();
                        }
                    }
                });

                views.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            }
            return this;
        }

        /**
         * Reveals the message area even when msg is null; there is no button panel to re-anchor in
         * this layout.
         */
        public Builder setMessage(String msg) {
            if (views.messageContent.getVisibility() != View.VISIBLE) {
                views.messageContent.setVisibility(View.VISIBLE);
            }
            if (null != msg) {
                views.message.setText(msg);
            }
            return this;
        }

        public RewardVideoAdAlertDialog build() {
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
            dialog.setBuilder(this);
            return dialog;
        }

        public RewardVideoAdAlertDialog createDialog(Context context) {
            return new RewardVideoAdAlertDialog(context, R$style.NoTitleDialog);
        }

        public boolean systemWindow = false;


        /**
         * Same sequence as the alert dialog's show2: build, set the system alert type before the
         * window is added, then show, swallowing BadTokenException so the dialog is returned even
         * when it is not displayed.
         */
        public RewardVideoAdAlertDialog show() {
            final RewardVideoAdAlertDialog dialog = build();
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

        public final void applyTheme() {
            int btnColor = ColorUtil.getColor(R$color.GC3);
            views.dialogRoot.setBackground(ColorUtil.getDrawable(R$drawable.novel_styles_custom_dialog_corner_bg));
            views.message.setTextColor(btnColor);
        }

    }
}
