/*
 * Dismisses the pay panel's popup window when it exists; with no window the task does nothing.
 */
package app.novel.pay.preview;

public class PayPanelDismissTask implements Runnable {
    public final PayPreviewView panel;

    public PayPanelDismissTask(PayPreviewView panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (PayPreviewView.getPopupWindow(panel) != null) {
            PayPreviewView.getPopupWindow(panel).dismiss();
        }
    }
}
