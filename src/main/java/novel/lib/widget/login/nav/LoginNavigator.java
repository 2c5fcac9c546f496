/*
 * Starts the sign-in activity from any kind of context.
 */
package novel.lib.widget.login.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.searchbox.story.ReaderLoginActivity;

/** Opens the account's sign-in page. */
public final class LoginNavigator {
    private LoginNavigator() {
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, ReaderLoginActivity.class);
        // From an activity, the page opens in the caller's task and the flag is left off. Any
        // other context has no task to join, so NEW_TASK is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
