/*
 * Routes a tap on the row straight to onShowDialog with no saved state; a subclass builds and
 * shows the dialog and keeps it in preferenceDialog, which lets onActivityStop dismiss it through
 * onDismiss.
 */
package com.baidu.searchbox.story.widget.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

/** A row that opens a dialog on a tap; the subclass shows its dialog in onShowDialog. */
public class DialogPreference extends Preference {
    /**
     * Read from android:dialogTitle when inflated from XML; null otherwise, which makes
     * getDialogTitle fall back to the row title.
     */
    public CharSequence dialogTitle;
    /** The dialog showing now, if any. */
    public Dialog preferenceDialog;

    public DialogPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // Accepts literal text or a string resource reference, through Preference.text.
            dialogTitle = text(context, attrs, "dialogTitle");
        }
    }

    /** The dialog's title: android:dialogTitle, else the row's title. */
    public CharSequence getDialogTitle() {
        return dialogTitle != null ? dialogTitle : title;
    }

    @Override
    public void onClick() {
        // Null state means a fresh dialog, not one being restored.
        onShowDialog(null);
    }

    public void onShowDialog(Bundle state) {
    }

    public View onCreateDialogView() {
        return null;
    }

    public void onBindDialogView(View view) {
    }

    public void onDialogClosed(boolean positiveResult) {
    }

    /** The activity stopped: the dialog goes. */
    public void onDismiss() {
        // Skips a dialog never created or already closed.
        if (preferenceDialog != null && preferenceDialog.isShowing()) {
            preferenceDialog.dismiss();
        }
    }

    @Override
    public void onActivityStop() {
        onDismiss();
    }
}
