// Stand-in for the Baidu ad SDK (an ad service): the SDK's own feed ad layout, a plain placeholder with the ad's title.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FeedNativeView extends FrameLayout {
    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse response) {
        removeAllViews();
        TextView word = new TextView(getContext());
        word.setText(response.getTitle());
        word.setGravity(Gravity.CENTER);
        word.setBackgroundColor(Color.rgb(3, 169, 244));
        word.setTextColor(Color.WHITE);
        addView(word, new LayoutParams(-1, -2));
    }
}
