// Stand-in for the Mintegral ad SDK (an ad service): a new-interstitial unit, loaded on the main looper and shown as a plain placeholder.
package com.mbridge.msdk.newinterstitial.out;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler {
    /** How long the shown video plays before it completes. */
    public static final int PLAY_MS = 5000;
    private final Context context;
    private final MBridgeIds ids;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NewInterstitialListener listener;
    private boolean ready;
    public int muteState;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int muteState) {
        this.muteState = muteState;
    }

    /** Loads on the main looper: an empty unit id fails. */
    public void load() {
        // No campaign or video is downloaded here, unlike the real SDK, which fetches both before
        // these callbacks.
        handler.post(() -> {
            if (TextUtils.isEmpty(ids.getUnitId())) {
                listener.onResourceLoadFail(ids, "unit id is empty");
                return;
            }
            listener.onLoadCampaignSuccess(ids);
            ready = true;
            listener.onResourceLoadSuccess(ids);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Covers the activity with a placeholder: a tap is a click, the video completes after PLAY_MS, "Close" closes it. */
    public void show() {
        if (!ready || !(context instanceof Activity)) {
            listener.onShowFail(ids, "ad not ready");
            return;
        }
        ready = false;
        Activity activity = (Activity) context;
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout ad = new FrameLayout(activity);
        ad.setBackgroundColor(Color.rgb(156, 39, 176));
        TextView word = new TextView(activity);
        word.setText("Ad " + ids.getUnitId());
        word.setTextColor(Color.WHITE);
        word.setGravity(Gravity.CENTER);
        ad.addView(word, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.WHITE);
        ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        boolean[] complete = {false};
        word.setOnClickListener(v -> listener.onAdClicked(ids));
        close.setOnClickListener(v -> {
            content.removeView(ad);
            handler.removeCallbacksAndMessages(null);
            listener.onAdClose(ids, new RewardInfo(complete[0], "", ""));
        });
        content.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        listener.onAdShow(ids);
        handler.postDelayed(() -> {
            complete[0] = true;
            listener.onVideoComplete(ids);
            listener.onEndcardShow(ids);
        }, PLAY_MS);
    }
}
