/*
 * Runs a task for a logged-in user. Without a login it keeps the task in a single static slot and,
 * on request, opens the login page. onLogin must then be called to run what waits there.
 */
package ixvetro.client.core.module.economic.task.runner;

import android.content.Intent;

import app.novel.sdk.base.context.AppContext;
import app.story.loader.AppSettings;
import com.baidu.searchbox.story.ReaderLoginActivity;

/** Runs a task for a logged-in user: at once when one is, else after the login page (the task waits for onLogin). */
public final class LoginTaskRunner {
    public static Runnable pending;

    public static void runAfterLogin(Runnable task, boolean openLogin) {
        if (!AppSettings.getLoginUid().isEmpty()) {
            task.run();
            return;
        }
        // There is one slot only, so a second call before login replaces the first task, which is
        // then never run.
        pending = task;
        if (openLogin) {
            Intent intent = new Intent(AppContext.get(), ReaderLoginActivity.class);
            // The application context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.get().startActivity(intent);
        }
    }

    /** Runs the waiting task once the user has logged in. */
    public static void onLogin() {
        Runnable task = pending;
        // The slot is cleared before the task runs, so a task that calls runAfterLogin again can
        // queue itself anew. If the uid is still empty, the task is dropped.
        pending = null;
        if (task != null && !AppSettings.getLoginUid().isEmpty()) {
            task.run();
        }
    }
}
