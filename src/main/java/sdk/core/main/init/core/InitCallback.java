/*
 * Logs the outcome of the core start through SdkLog and adds the message only on failure. With
 * debug on, a failing NovelSdk start writes "novel sdk init failed: no context or app id".
 */
package sdk.core.main.init.core;

import app.novel.init.IxveTroInitializer;

import sdk.core.main.log.SdkLog;

/** Hears how the novel SDK core's start ended for its initializer. */
public class InitCallback {
    public final IxveTroInitializer initializer;

    public InitCallback(IxveTroInitializer initializer) {
        this.initializer = initializer;
    }

    public void onResult(boolean success, String msg) {
        SdkLog.d("novel sdk init " + (success ? "done" : "failed: " + msg));
    }
}
