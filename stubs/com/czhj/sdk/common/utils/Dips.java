// Stand-in for the Sigmob common library's dip conversion (outside code): dips to pixels on the screen's density.
package com.czhj.sdk.common.utils;

import android.content.Context;
import android.util.TypedValue;

public class Dips {
    public static float dipsToFloatPixels(float dips, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, context.getResources().getDisplayMetrics());
    }

    public static int dipsToIntPixels(float dips, Context context) {
        return Math.round(dipsToFloatPixels(dips, context));
    }

    public static int asIntPixels(float dips, Context context) {
        return dipsToIntPixels(dips, context);
    }
}
