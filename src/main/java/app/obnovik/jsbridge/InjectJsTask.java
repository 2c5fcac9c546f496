/*
 * First injection step: reads the inject/inject.js asset as a ready-to-run script on the task's
 * thread, then posts a ReplyTask that runs that script and reports success to the callback named
 * jsName.
 */
package app.obnovik.jsbridge;

import uikit.base.widget.util.AppUiUtils;

public class InjectJsTask implements Runnable {
    public final JsBridge bridge;
    public final String jsName;

    public InjectJsTask(JsBridge jsBridge, String str) {
        this.bridge = jsBridge;
        this.jsName = str;
    }

    @Override
    public void run() {
        AppUiUtils.postBackground(new ReplyTask(this,
                this.bridge.readAssetAsScript(this.bridge.context, "inject/inject.js")));
    }
}
