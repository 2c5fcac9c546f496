// Stand-in for the Sigmob common library's logger (part of an ad service SDK): writes to the Android log.
package com.czhj.sdk.logger;

import android.util.Log;

public class SigmobLog {
    public static final String TAG = "sigmob";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
