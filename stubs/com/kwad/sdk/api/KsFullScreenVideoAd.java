// Stand-in for the Kuaishou ad SDK (an ad service): a full-screen video shown as a plain placeholder over the activity.
package com.kwad.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class KsFullScreenVideoAd {
    /** How long the placeholder "video" plays. */
    public static final int VIDEO_MS = 3000;
    public final long posId;
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(long posId) {
        this.posId = posId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Clicks while it plays report clicks; when it ends a click closes it. */
    public void showFullScreenVideoAd(Activity activity) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        TextView view = new TextView(activity);
        view.setText("Video ad " + posId);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(255, 87, 34));
        view.setTextColor(Color.WHITE);
        boolean[] ended = {false};
        view.setOnClickListener(v -> {
            if (ended[0]) {
                root.removeView(view);
                listener.onPageDismiss();
            } else {
                listener.onAdClicked();
            }
        });
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onVideoPlayStart();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ended[0] = true;
            view.setText("Close");
            listener.onVideoPlayEnd();
        }, VIDEO_MS);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onPageDismiss();
    }
}
