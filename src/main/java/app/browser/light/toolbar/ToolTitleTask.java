/*
 * Posted to the toolbar view by ToolbarController.parseTools for tools of type 10. It copies
 * data.text into the item text and label, then shows item 10 for visible "1", hides it for "0" and
 * leaves it alone otherwise.
 */
package app.browser.light.toolbar;

import android.text.SpannableString;

import app.core.modules.lightbrowser.model.ToolInfo;

public class ToolTitleTask implements Runnable {

    public final ToolbarController host;
    public final ToolInfo toolInfo;

    public ToolTitleTask(ToolbarController host, ToolInfo toolInfo) {
        this.host = host;
        this.toolInfo = toolInfo;
    }

    @Override
    public void run() {
        // The toolbar may be gone by the time the post runs, so it is checked again here.
        if (this.host.getToolbar() == null || this.toolInfo.data == null) {
            return;
        }
        this.host.getToolbar().setItemText(this.toolInfo.data.text);
        this.host.getToolbar().setItemLabel(new SpannableString(this.toolInfo.data.text));
        if ("0".equals(this.toolInfo.visible)) {
            this.host.getToolbar().setItemVisible(10, false);
        } else if ("1".equals(this.toolInfo.visible)) {
            this.host.getToolbar().setItemVisible(10, true);
        }
    }
}
