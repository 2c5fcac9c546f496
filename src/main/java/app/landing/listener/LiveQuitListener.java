package app.landing.listener;

import com.meltara.speech.base.LiveVideoPageActivity;
import com.meltara.speech.dialog.MicPermissionDialog;

import app.analytics.Analytics;
import app.speech.ui.ActivityRouter;

public class LiveQuitListener implements MicPermissionDialog.OnConfirmListener {

    public final LiveVideoPageActivity page;

    public LiveQuitListener(LiveVideoPageActivity page) {
        this.page = page;
    }

    @Override
    public void onConfirm(MicPermissionDialog dialog) {
        dialog.dismiss();
        Analytics.logEvent("live_quit_click");
        ActivityRouter.Holder.INSTANCE.finishAll();
    }
}
