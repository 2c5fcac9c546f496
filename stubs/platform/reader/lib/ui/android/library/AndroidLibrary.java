// Stand-in for the reader engine's Android library (not served), the program's ReaderLibrary: the reader activity, its page widget and the screen brightness.
package platform.reader.lib.ui.android.library;

import android.app.Activity;
import android.view.WindowManager;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import reader.platform.library.ReaderLibrary;

public class AndroidLibrary extends ReaderLibrary {
    private final Activity activity;
    private final ZLAndroidWidget widget;
    private int brightnessLevel = 50;

    public AndroidLibrary(Activity activity, ZLAndroidWidget widget) {
        super(activity);
        this.activity = activity;
        this.widget = widget;
    }

    public Activity getActivity() {
        return activity;
    }

    public ZLAndroidWidget getWidget() {
        return widget;
    }

    /** The screen brightness in percent. */
    public int getBrightnessLevel() {
        return brightnessLevel;
    }

    public void setBrightnessLevel(int percent) {
        brightnessLevel = Math.max(1, Math.min(100, percent));
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.screenBrightness = brightnessLevel / 100f;
        activity.getWindow().setAttributes(attrs);
    }
}
