/*
 * Right-menu click listener installed by setupToolbar. Each click calls isShowing on the
 * controller's ToolbarMenuHost and does nothing once detach has cleared it.
 */
package app.browser.light.toolbar;

import android.view.View;

import app.browser.light.ui.ToolbarMenuHost;

public class ToolbarClickListener implements View.OnClickListener {

    public final ToolbarController host;

    public ToolbarClickListener(ToolbarController host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        ToolbarMenuHost listener = host.listener;
        if (listener != null) {
            listener.isShowing();
        }
    }
}
