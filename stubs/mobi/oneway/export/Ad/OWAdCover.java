// Stand-in for the OneWay ad SDK (an ad service): the plain placeholder its ads show, and the main looper their loads complete on.
package mobi.oneway.export.Ad;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class OWAdCover {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a shown video plays, or a splash counts down, before it ends. */
    public static final int PLAY_MS = 5000;

    /** Puts a placeholder into the container: a tap on the word is a click; "Close" (when close is given) takes it off. */
    public static View show(ViewGroup container, String word, int color, Runnable click, Runnable close) {
        FrameLayout cover = new FrameLayout(container.getContext());
        cover.setBackgroundColor(color);
        TextView text = new TextView(container.getContext());
        text.setText(word);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(v -> click.run());
        cover.addView(text, new FrameLayout.LayoutParams(-1, -1));
        if (close != null) {
            TextView closeButton = new TextView(container.getContext());
            closeButton.setText("Close");
            closeButton.setTextColor(Color.BLACK);
            closeButton.setBackgroundColor(Color.WHITE);
            closeButton.setOnClickListener(v -> {
                container.removeView(cover);
                close.run();
            });
            cover.addView(closeButton, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        container.addView(cover, new FrameLayout.LayoutParams(-1, -1));
        return cover;
    }
}
