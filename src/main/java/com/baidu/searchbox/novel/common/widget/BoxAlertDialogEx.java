/*
 * An alert dialog builder that creates its dialog with a no-title style. It offers a dismiss
 * button whose click handler is given the builder itself and reads the stored listener and the
 * dialog back through the static getters.
 */
package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;
import com.example.novelaarmerge.R$style;

import app.novel.settings.preference.AlertDismissListener;

/** An alert dialog whose dismiss button hands the dialog to a dismiss listener, which closes it. */
public class BoxAlertDialogEx extends BoxAlertDialog {
    public BoxAlertDialogEx(Context context, int theme) {
        super(context, theme);
    }

    public static class BuilderEx extends BoxAlertDialog.Builder {
        public DialogInterface.OnDismissListener dismissListener;

        public BuilderEx(Context context) {
            super(context);
        }

        @Override
        public BoxAlertDialog createDialog(Context context) {
            // Overrides the base builder's factory, so the dialog it makes is this subclass,
            // styled without a title.
            return new BoxAlertDialogEx(context, R$style.NoTitleDialog);
        }

        /** The negative button, whose click goes to the listener with this dialog. */
        public BuilderEx setDismissButton(CharSequence text, DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            // Shows the inherited negative button and gives its click to a handler built on this
            // builder, which reaches the listener and dialog through the getters below.
            views.negativeButton.setVisibility(View.VISIBLE);
            views.negativeButton.setText(text);
            views.negativeButton.setOnClickListener(new AlertDismissListener(this));
            return this;
        }

        public static DialogInterface.OnDismissListener getDismissListener(BuilderEx builder) {
            return builder.dismissListener;
        }

        public static BoxAlertDialog getDialog(BuilderEx builder) {
            return builder.dialog;
        }
    }
}
