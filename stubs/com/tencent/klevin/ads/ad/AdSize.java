// Stand-in for the Klevin ad SDK (an ad service): the size, in dp, a native express ad is laid out in.
package com.tencent.klevin.ads.ad;

public class AdSize {
    public final float width;
    public final float height;

    public AdSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
