/*
 * Logs the outcome of the ads start as "done" or "failed" through SdkLog, so nothing appears
 * unless SdkLog.debug is on. It only logs and starts nothing itself.
 */
package sdk.core.main.init.core;

import app.novel.init.IxveTroInitializer;

import sdk.core.main.log.SdkLog;

/** Hears how the novel SDK's ads manager start ended for its initializer. */
public class AdsInitCallback {
    public final IxveTroInitializer initializer;

    public AdsInitCallback(IxveTroInitializer initializer) {
        this.initializer = initializer;
    }

    public void onResult(boolean success) {
        SdkLog.d("novel ads init " + (success ? "done" : "failed"));
    }
}
