// Stand-in for the Sigmob ad SDK (an ad service): the plain placeholder a full-screen ad shows over the activity in front.
package com.sigmob.windad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class WindAdCover {
    /** Covers the resumed activity: a tap on the word is a click, "Close" takes the cover off. Null without an activity. */
    public static View show(String word, int color, Runnable click, Runnable close) {
        Activity activity = WindAds.sharedAds().getResumedActivity();
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout cover = new FrameLayout(activity);
        cover.setBackgroundColor(color);
        TextView text = new TextView(activity);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        cover.addView(text, new FrameLayout.LayoutParams(-1, -1));
        TextView closeButton = new TextView(activity);
        closeButton.setText("Close");
        closeButton.setTextColor(Color.BLACK);
        closeButton.setBackgroundColor(Color.WHITE);
        cover.addView(closeButton, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        text.setOnClickListener(v -> click.run());
        closeButton.setOnClickListener(v -> {
            content.removeView(cover);
            close.run();
        });
        content.addView(cover, new FrameLayout.LayoutParams(-1, -1));
        return cover;
    }
}
