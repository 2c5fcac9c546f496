/*
 * An error view built entirely in code: a centred vertical stack of a message and a retry button,
 * coloured for day or night when it is constructed. showError records which chapter failed and
 * makes the view visible, and getChapterIndex lets the retry handler know which chapter to load
 * again. The listener is optional; of its five methods, only onRetry is called here, from the
 * button.
 */
package app.reader.rcv.tip;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

/** The lite reader's whole-screen error, shown while no page could be loaded, with a retry button. */
public class ErrorTipView extends LinearLayout {
    private final TextView message;
    private final Button retry;
    private OnErrorRetryListener listener;
    /**
     * Stays -1 until showError is first called; nothing here resets it.
     */
    private int chapterIndex = -1;

    /** What the error screen asks of the reader. */
    public interface OnErrorRetryListener {
        void onHostRetry();

        void onRetry();

        void onCancel();

        void onDismiss();

        void onReload();
    }

    public ErrorTipView(Context context, boolean night) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The night flag is read only in the constructor, so a later theme change needs a new
        // view.
        setBackgroundColor(getResources().getColor(night ? R.color.litereader_page_bg_night : R.color.litereader_page_bg));
        message = new TextView(context);
        message.setTextColor(getResources().getColor(night ? R.color.litereader_text_night : R.color.litereader_text));
        message.setText(R.string.litereader_error_tip);
        addView(message);
        retry = new Button(context);
        retry.setText(R.string.litereader_retry);
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any listener is set does nothing.
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
        addView(retry);
    }

    /** Shows the error for that chapter. */
    public void showError(int chapterIndex) {
        this.chapterIndex = chapterIndex;
        // No method in this class hides the view again.
        setVisibility(VISIBLE);
    }

    /** The chapter the error is about. */
    public int getChapterIndex() {
        return chapterIndex;
    }

    /**
     * Replaces any earlier listener; passing null makes the retry button do nothing.
     */
    public void setOnErrorRetryListener(OnErrorRetryListener listener) {
        this.listener = listener;
    }
}
