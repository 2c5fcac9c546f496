/*
 * makeText and makeRes capture a context and a text. Each show call builds and shows a new Toast,
 * so one ReaderToast can be shown many times.
 */
package reader.engine.core.widget.toast.impl;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** The reader's toasts: normal (short or long), highlighted (in the middle) or at the bottom. */
public class ReaderToast {
    private final Context context;
    private final CharSequence text;

    private ReaderToast(Context context, CharSequence text) {
        this.context = context;
        this.text = text;
    }

    public static ReaderToast makeText(Context context, CharSequence text) {
        return new ReaderToast(context, text);
    }

    public static ReaderToast makeRes(Context context, int resId) {
        // Resolves the string resource at once, so an unknown id throws here rather than at show
        // time.
        return new ReaderToast(context, context.getText(resId));
    }

    public void show(boolean longDuration) {
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showHighlight() {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showBottom() {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Zero offsets keep the toast at the edge its gravity picks; the three show methods differ
        // only in gravity and duration.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
