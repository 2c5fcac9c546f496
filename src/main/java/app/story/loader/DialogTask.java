package app.story.loader;

import android.app.Activity;

import novel.core.reader.common.dialog.PendingDialog;

/**
 * Runnable whose constructor stores an Activity, a PendingDialog and an ActivityHolder in final
 * fields; its run method has an empty body, so running it does nothing.
 */
public final class DialogTask implements Runnable {
    public final Activity activity;
    public final PendingDialog pendingDialog;
    public final ActivityHolder holder;

    public DialogTask(Activity activity, PendingDialog pendingDialog, ActivityHolder activityHolder) {
        this.activity = activity;
        this.pendingDialog = pendingDialog;
        this.holder = activityHolder;
    }

    @Override
    public void run() {
    }
}
