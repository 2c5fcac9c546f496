// Stand-in for the GDT ad SDK (an ad service): a rewarded video, loaded on the main looper and shown as a plain placeholder over the activity.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    public static final int ERROR_NO_PLACEMENT = 4001;
    public static final int ERROR_NOT_LOADED = 4014;
    /** How long the placeholder "video" plays before the reward is earned. */
    public static final int VIDEO_MS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(ERROR_NO_PLACEMENT, "posId is empty"));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /**
     * Plays the placeholder: clicks while it plays report clicks; when it ends the reward is
     * earned, and a click then closes it.
     */
    public void showAD(Activity activity) {
        if (!loaded) {
            listener.onError(new AdError(ERROR_NOT_LOADED, "ad not loaded"));
            return;
        }
        loaded = false;
        ViewGroup root = activity.findViewById(android.R.id.content);
        TextView view = new TextView(activity);
        view.setText("Reward ad " + posId);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(76, 175, 80));
        view.setTextColor(Color.WHITE);
        boolean[] done = {false};
        view.setOnClickListener(v -> {
            if (done[0]) {
                root.removeView(view);
                listener.onADClose();
            } else {
                listener.onADClick();
            }
        });
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADShow();
        listener.onADExpose();
        handler.postDelayed(() -> {
            done[0] = true;
            view.setText("Close");
            listener.onVideoComplete();
            Map<String, Object> extra = new HashMap<>();
            extra.put("transId", posId + ":" + System.currentTimeMillis());
            listener.onReward(extra);
        }, VIDEO_MS);
    }
}
