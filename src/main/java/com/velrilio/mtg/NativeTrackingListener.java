package com.velrilio.mtg;

import com.mbridge.msdk.out.NativeListener;

/**
 * The Mintegral native handler's tracking listener; the banner adapter follows no redirects.
 */
public class NativeTrackingListener implements NativeListener.NativeTrackingListener {
}
