package app.speech.ui;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays an SDK page out full screen under a see-through status bar; called before the page's content is set.
 */
public class ActivityWindowHelper {

    public static void setup(Activity activity) {
        // requestWindowFeature throws once content has been added, which is why this must run
        // before setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
