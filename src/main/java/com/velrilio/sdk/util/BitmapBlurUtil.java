/*
 * Scales the source to a quarter of each side (at least 1 pixel) and averages each pixel's square
 * neighbourhood per ARGB channel. It returns that quarter-size bitmap, not one of the source's
 * size, and never uses the context.
 */
package com.velrilio.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap for a template's background: a box blur of the given radius, run on a copy
 * scaled down to a quarter so that it stays cheap.
 */
public class BitmapBlurUtil {
    public static Bitmap blur(Context context, Bitmap source, float radius) {
        int w = Math.max(1, source.getWidth() / 4);
        int h = Math.max(1, source.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        // The radius shrinks with the image. Example: radius 25 gives r = 6, a 13 by 13 window;
        // any radius under 8 gives r = 1.
        int r = Math.max(1, (int) (radius / 4));
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int dy = -r; dy <= r; dy++) {
                    // Edges are clamped, so near the border the edge pixels repeat instead of the
                    // window shrinking. This keeps n at (2r+1) squared.
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -r; dx <= r; dx++) {
                        int p = in[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                        // The unsigned shift keeps alpha in 0..255 even when the pixel's top bit
                        // is set.
                        a += p >>> 24;
                        red += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                // Integer division truncates each channel's average.
                out[y * w + x] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(out, 0, w, 0, 0, w, h);
        return blurred;
    }
}
