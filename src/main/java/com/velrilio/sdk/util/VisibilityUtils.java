/*
 * Two small view helpers that do nothing when the view is null.
 */
package com.velrilio.sdk.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Visibility checks for the banner views.
 */
public class VisibilityUtils {
    /** Shown in the hierarchy with some part of it on screen. */
    public static boolean isVisibleOnScreen(View view) {
        // isShown also needs every ancestor visible and the view attached. getGlobalVisibleRect is
        // false when the view is fully clipped or off screen.
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    public static void detachFromParent(View view) {
        // A view with no parent, or with a parent that is not a ViewGroup, is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
