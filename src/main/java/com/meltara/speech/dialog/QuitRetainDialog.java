/*
 * Inflates the retain layout and wires two buttons: continue only dismisses, while quit dismisses
 * and then calls the close listener held statically by ActivityRouter.ClickAction. The caller
 * fills tipsView and type after construction.
 */
package com.meltara.speech.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

import app.speech.ui.ActivityRouter;

/**
 * Asks a user who quits a task page before the reward to stay: continue closes the dialog, quit leaves the SDK's
 * pages.
 */
public class QuitRetainDialog extends Dialog {

    /** The page that asks: 1 the browse page, 2 the introduce (lottery) page. */
    public int type;
    public final TextView tipsView;
    public final TextView continueButton;
    public final TextView quitButton;

    public QuitRetainDialog(Context context) {
        super(context);
        setContentView(R.layout.xlx_voice_dialog_quit_retain);
        tipsView = findViewById(R.id.xlx_voice_tv_tips);
        continueButton = findViewById(R.id.xlx_voice_tv_continue);
        continueButton.setOnClickListener(v -> dismiss());
        quitButton = findViewById(R.id.xlx_voice_tv_quit);
        // The dialog is dismissed before the close listener runs, so the closing pages do not
        // leave a dialog on screen; this relies on ActivityRouter.ClickAction.listener being set
        // when quit is tapped.
        quitButton.setOnClickListener(v -> {
            dismiss();
            ActivityRouter.ClickAction.listener.onClose();
        });
    }
}
