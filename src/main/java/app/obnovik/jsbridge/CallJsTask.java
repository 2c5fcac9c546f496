/*
 * Runnable that builds a javascript: call of functionName with argument as its text and hands it
 * to JsBridge.evaluateJs; JsBridge.postCallback posts it on the web view.
 */
package app.obnovik.jsbridge;

import shared.builder.strings.helper.LogBuilder;

public class CallJsTask implements Runnable {
    public final JsBridge bridge;
    public final String functionName;
    public final String argument;

    public CallJsTask(JsBridge bridge, String functionName, String argument) {
        this.bridge = bridge;
        this.functionName = functionName;
        this.argument = argument;
    }

    @Override
    public void run() {
        bridge.evaluateJs(
                LogBuilder.finishCall(
                        LogBuilder.newBuilder("javascript:").append(functionName).append("("), argument, ");"));
    }
}
