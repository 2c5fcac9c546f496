/*
 * When the dialog is confirmed, it closes the dialog, tracks a live_quit_click event, and then
 * finishes the current page through ActivityRouter. In that order, the event is tracked before the
 * page closes.
 */
package app.landing.listener;

import com.meltara.speech.base.LiveVideoPageActivity;
import com.meltara.speech.dialog.MicPermissionDialog;

import app.net.api.Analytics;
import app.speech.ui.ActivityRouter;

public class LiveQuitListener implements MicPermissionDialog.ConfirmListener {

    public final LiveVideoPageActivity page;

    public LiveQuitListener(LiveVideoPageActivity page) {
        this.page = page;
    }

    @Override
    public void onConfirm(MicPermissionDialog dialog) {
        dialog.dismiss();
        Analytics.track("live_quit_click");
        ActivityRouter.SingletonHolder.INSTANCE.finish();
    }
}
