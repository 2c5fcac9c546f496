/*
 * The class extends ShadowViewGroup, so TabHost keeps the usual view-group shadow behaviour while
 * its own methods run unshadowed.
 */
package com.zalsario.guoguo;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The device's TabHost: Robolectric's own shadows of TabHost and its TabSpec keep the tabs in a list of their own,
 * with no tab widget and no clicks on the tabs; these empty shadows (robolectric.properties) let the framework's
 * code run, as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    /**
     * It has no methods and no superclass, so every TabSpec call goes to the framework class.
     */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
