/*
 * Loads each row's string, as an image source, into the poster ImageView through the shared
 * ImageLoader, without passing a default drawable.
 */
package com.meltara.speech.list;

import android.content.Context;
import android.widget.ImageView;

import com.meltara.speech.common.BaseItemBinder;
import com.meltara.speech.voicereadsdk.R;

import app.speech.ui.ImageLoader;

public class FullPosterItemBinder extends BaseItemBinder<String> {
    public FullPosterItemBinder() {
        super(R.layout.xlx_voice_picture_full_poster_item);
    }

    @Override
    public void convert(ItemHolder holder, String data) {
        ImageView imageView = holder.getView(R.id.xlx_voice_detail_ad_poster);
        // The context comes from the view itself, so the binder holds no context of its own.
        Context context = imageView.getContext();
        ImageLoader.getInstance().loadImage(context, data, imageView);
    }
}
