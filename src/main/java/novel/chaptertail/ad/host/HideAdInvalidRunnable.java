/*
 * Posted by AdDataCallback when the response is null or invalid. It hides the manager's root view
 * if one exists and leaves adState and the stored data unchanged.
 */
package novel.chaptertail.ad.host;

import android.view.View;
import android.widget.RelativeLayout;

public class HideAdInvalidRunnable implements Runnable {
    public final AdDataCallback callback;

    public HideAdInvalidRunnable(AdDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        RelativeLayout relativeLayout = callback.host.rootView;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.GONE);
        }
    }
}
