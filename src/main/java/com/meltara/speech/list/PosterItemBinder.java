/*
 * Loads each row's string, as an image source, into the poster ImageView through the shared
 * ImageLoader, also passing a default packet background drawable.
 */
package com.meltara.speech.list;

import android.content.Context;
import android.widget.ImageView;

import com.meltara.speech.common.BaseItemBinder;
import com.meltara.speech.voicereadsdk.R;

import app.speech.ui.ImageLoader;

public class PosterItemBinder extends BaseItemBinder<String> {
    public PosterItemBinder() {
        super(R.layout.xlx_voice_poster_item);
    }

    @Override
    public void convert(ItemHolder holder, String data) {
        ImageView imageView = holder.getView(R.id.xlx_voice_detail_ad_poster);
        // The context comes from the ImageView, so the binder holds no context of its own.
        Context context = imageView.getContext();
        ImageLoader.getInstance().loadImage(context, data, imageView, R.drawable.xlx_voice_packet_default_bg);
    }
}
