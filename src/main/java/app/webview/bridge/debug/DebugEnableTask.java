/*
 * Runnable that enables WebView contents debugging for the whole process. Its constructor ignores
 * the manager it is given.
 */
package app.webview.bridge.debug;

import android.webkit.WebView;

import app.devtools.DebugManager;

public class DebugEnableTask implements Runnable{



    public DebugEnableTask(DebugManager manager) {

    }


    @Override
    public void run() {

        WebView.setWebContentsDebuggingEnabled(true);
    }
}
