/*
 * Holds the reward popup's host activity through a weak reference, and its data.
 */
package app.novel.sdk.reader.ui.presenter;

import android.app.Activity;

import java.lang.ref.WeakReference;

import feature.novel.vip.model.reader.popup.data.TtsJiliData;

/**
 * The TTS reward popup's host activity, held weakly, and its data.
 */
public class TtsJiliPresenter {
    public WeakReference<Activity> activityRef;
    public TtsJiliData data;

    public TtsJiliPresenter(Activity activity, TtsJiliData data) {
        // The weak reference lets the activity be collected while the presenter lives;
        // activityRef.get() then returns null.
        this.activityRef = new WeakReference<>(activity);
        this.data = data;
    }

    public void onViewsBound() {
    }
}
