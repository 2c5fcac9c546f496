/*
 * Each instance holds a context and text fixed at creation. show builds a new system Toast on
 * every call, so one helper can be shown repeatedly.
 */
package vendor.core.novel.business.ui.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the novel pages.
 */
public class ToastHelper {
    public final Context context;
    public final CharSequence text;

    public ToastHelper(Context context, CharSequence text) {
        this.context = context;
        this.text = text;
    }

    public static ToastHelper makeText(Context context, CharSequence text) {
        return new ToastHelper(context, text);
    }

    public static ToastHelper makeToast(Context context, int textResId) {
        // The resource is resolved to a plain String at creation, so any styling in it is dropped,
        // and a missing id fails here rather than at show.
        return new ToastHelper(context, context.getString(textResId));
    }

    /**
     * @param longDuration shows the toast long instead of short
     */
    public void show(boolean longDuration) {
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
