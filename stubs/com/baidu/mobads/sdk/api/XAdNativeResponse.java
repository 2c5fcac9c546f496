// Stand-in for the Baidu ad SDK (an ad service): a feed ad whose picture is a plain solid placeholder image.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class XAdNativeResponse implements NativeResponse {
    private final String adPlaceId;
    private final String imageUrl;
    private boolean exposed;

    XAdNativeResponse(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
        this.imageUrl = placeholderImage(context, adPlaceId);
    }

    /** Writes the ad's picture, one solid colour, to the cache; no file means no material. */
    private static String placeholderImage(Context context, String adPlaceId) {
        File file = new File(context.getCacheDir(), "bd_ad_" + Integer.toHexString(adPlaceId.hashCode()) + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(3, 169, 244));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return "";
        }
        return Uri.fromFile(file).toString();
    }

    @Override
    public String getTitle() {
        return "Ad " + adPlaceId;
    }

    @Override
    public String getDesc() {
        return "Feed ad on " + adPlaceId;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getIconUrl() {
        return imageUrl;
    }

    /**
     * Icon and logo are the main picture here, where the Baidu SDK serves its own icon and logo
     * images.
     */
    @Override
    public String getBaiduLogoUrl() {
        return imageUrl;
    }

    /** A tap on a click view is a click; the container's first attachment to a window is the exposure. */
    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        if (container.isAttachedToWindow()) {
            expose(listener);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                expose(listener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void expose(AdInteractionListener listener) {
        if (!exposed) {
            exposed = true;
            listener.onADExposed();
        }
    }

    /**
     * The listener is dropped, so its callbacks never run; the Baidu SDK calls them as the ad's
     * privacy and permission pages open and close.
     */
    @Override
    public void setAdPrivacyListener(AdPrivacyListener listener) {
    }
}
