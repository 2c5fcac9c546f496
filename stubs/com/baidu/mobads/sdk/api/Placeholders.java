// Stand-in for the Baidu ad SDK (an ad service): the plain placeholder cover its full-screen units show.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class Placeholders {
    /** The code a unit fails with when it is asked to load an empty placement id. */
    static final int EMPTY_PLACEMENT_ID = 1;

    private Placeholders() {
    }

    /** Covers the activity with a solid colour and a word: a tap on it is a click, its "Close" removes it. */
    static FrameLayout cover(Activity activity, String word, int colour, View.OnClickListener onClick, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout ad = new FrameLayout(activity);
        ad.setBackgroundColor(colour);
        TextView text = new TextView(activity);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(onClick);
        ad.addView(text, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.WHITE);
        close.setOnClickListener(v -> {
            content.removeView(ad);
            onClose.run();
        });
        ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        content.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        return ad;
    }
}
