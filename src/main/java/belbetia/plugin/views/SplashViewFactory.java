/*
 * Adds nothing to AdViewFactory: it passes the messenger and activity up, so its views are made
 * exactly as the parent's are.
 */
package belbetia.plugin.views;

import android.app.Activity;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * The splash view's factory: the same splash platform view as the ADView one, registered under
 * the "splash" name.
 */
public class SplashViewFactory extends AdViewFactory {

    public SplashViewFactory(BinaryMessenger messenger, Activity activity) {
        super(messenger, activity);
    }
}
