// Stand-in for the Baidu ad SDK (an ad service): the content-novel unit, shown as a plain placeholder view; a click
// opens the novel SDK's home (the program's own NovelHomeActivity) with the app sid (the novel SDK's app id, as the
// ad SDK starts it) and the sub-channel.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class CPUNovelAd {
    private final TextView view;

    /** An empty app sid gives no view. */
    public CPUNovelAd(Context context, String appSid, CPUWebAdRequestParam param, CpuNovelListener listener) {
        if (TextUtils.isEmpty(appSid)) {
            view = null;
            return;
        }
        view = new TextView(context);
        view.setText("Novel " + appSid);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(232, 245, 233));
        view.setTextColor(Color.rgb(27, 94, 32));
        view.setOnClickListener(v -> {
            listener.onAdClick();
            Intent home = new Intent().setClassName(context, "com.baidu.searchbox.discovery.novel.NovelHomeActivity")
                    .putExtra("appsid", appSid).putExtra("appId", appSid).putExtra("channelId", param == null ? null : param.subChannelId);
            if (!(context instanceof Activity)) {
                home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(home);
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Counted once the unit is on screen, at the frame after it joined the window.
                v.post(listener::onAdImpression);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getNovelView() {
        return view;
    }

    public interface CpuNovelListener {
        void onAdClick();

        void onAdImpression();

        void onReadTime(long millis);
    }
}
