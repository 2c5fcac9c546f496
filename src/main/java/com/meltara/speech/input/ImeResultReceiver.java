/*
 * A ResultReceiver passed with a show-keyboard request; when the reported result says the keyboard
 * is hidden, it asks the InputMethodManager to force the keyboard on. The handler given to the
 * constructor decides which thread onReceiveResult runs on.
 */
package com.meltara.speech.input;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

/**
 * Told the result of a request to show the keyboard: if the keyboard stayed hidden, it is forced open.
 */
public class ImeResultReceiver extends ResultReceiver {

    public final Context context;

    public ImeResultReceiver(Handler handler, Context context) {
        super(handler);
        this.context = context;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Both hidden results are handled: unchanged-hidden means the request had no effect, and
        // hidden means the keyboard was closed.
        if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN || resultCode == InputMethodManager.RESULT_HIDDEN) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // toggleSoftInput with SHOW_FORCED opens the keyboard and keeps it up until it is
                // hidden explicitly, since HIDE_IMPLICIT_ONLY does not close a forced keyboard.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
    }
}
