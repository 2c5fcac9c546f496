/*
 * Holds the URL of one native-ad image.
 */
package com.velrilio.sdk.natives;

/**
 * One image of a native ad.
 */
public class WMImage {
    private final String imageUrl;

    public WMImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
