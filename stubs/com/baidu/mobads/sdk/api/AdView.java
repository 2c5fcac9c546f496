// Stand-in for the Baidu ad SDK (an ad service): a banner view that loads on the main looper and shows a plain placeholder.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends FrameLayout {
    private final String adPlaceId;
    private AdViewListener listener;
    private boolean shown;

    /** The banner loads once it is made: an empty placement id fails. */
    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
        new Handler(Looper.getMainLooper()).post(this::loaded);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    private void loaded() {
        if (TextUtils.isEmpty(adPlaceId)) {
            listener.onAdFailed("placement id is empty");
            return;
        }
        TextView word = new TextView(getContext());
        word.setText("Banner " + adPlaceId);
        word.setGravity(Gravity.CENTER);
        word.setBackgroundColor(Color.rgb(255, 193, 7));
        word.setTextColor(Color.BLACK);
        word.setOnClickListener(v -> listener.onAdClick(new JSONObject()));
        addView(word, new LayoutParams(-1, -1));
        TextView close = new TextView(getContext());
        close.setText("Close");
        close.setBackgroundColor(Color.WHITE);
        close.setTextColor(Color.BLACK);
        close.setOnClickListener(v -> {
            removeAllViews();
            listener.onAdClose(new JSONObject());
        });
        addView(close, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        listener.onAdReady(this);
        if (isAttachedToWindow()) {
            show();
        } else {
            addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    show();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void show() {
        if (!shown) {
            shown = true;
            listener.onAdShow(new JSONObject());
        }
    }
}
