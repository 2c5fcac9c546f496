/*
 * Run on the UI thread by ToolbarController.parseTools for tools of type 7, with data.num as
 * toolId. It sets the toolbar comment number, then disables the tool for enable "0", enables it
 * for "1", and changes nothing for any other value or null.
 */
package app.browser.light.toolbar;

import android.text.TextUtils;

import app.core.modules.lightbrowser.model.ToolInfo;

public class ToolUpdateTask implements Runnable {
    public final ToolbarController host;
    public final String toolId;
    public final ToolInfo toolInfo;

    public ToolUpdateTask(ToolbarController host, String toolId, ToolInfo toolInfo) {
        this.host = host;
        this.toolId = toolId;
        this.toolInfo = toolInfo;
    }

    @Override
    public void run() {
        if (this.host.getToolbar() == null) {
            return;
        }
        // An empty id is passed as null; any other value, null included, goes through unchanged.
        this.host.getToolbar().setCommentNum(toolId != null && "".equals(toolId) ? null : toolId);
        if (TextUtils.equals("0", this.toolInfo.enable)) {
            this.host.getToolbar().disableTool();
        } else if (TextUtils.equals("1", this.toolInfo.enable)) {
            this.host.getToolbar().enableTool();
        }
    }
}
