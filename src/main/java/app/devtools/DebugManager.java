package app.devtools;

/**
 * The developer-tools owner that schedules {@link app.webview.bridge.debug.DebugEnableTask}.
 */
public class DebugManager {
}
