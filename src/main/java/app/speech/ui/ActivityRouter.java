/*
 * Tracks the SDK's open activities in a list that add fills and remove empties, so a quit can
 * finish them all. Every quit path, ClickAction's onClose and onAction and Entry's execute, goes
 * through one Listener. That listener takes the ad listener first, finishes the tracked pages
 * through the shared instance, then reports the close. broadcastSilentBoot sends its action only
 * to this app's own package.
 */
package app.speech.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the SDK's open pages, so a quit can close them all, and tells the app of a silent boot.
 */
public class ActivityRouter {

    /** Broadcast (to this app only) when the SDK ends its flow without showing an ad. */
    public static final String ACTION_SILENT_BOOT = "com.meltara.speech.action.SILENT_BOOT";

    /**
     * Duplicates are allowed, and remove takes out only the first match.
     */
    public final List<Activity> activities = new ArrayList<>();

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open SDK page. */
    public void finish() {
        // Iterates over a copy, because a finishing activity may call remove, which would
        // otherwise change the list during the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared afterwards, so pages that did not remove themselves are dropped too.
        activities.clear();
    }

    public void broadcastSilentBoot() {
        Context context = SpeechVoiceSdk.getAdManger().getContext();
        if (context != null) {
            // setPackage limits delivery to receivers inside this app.
            context.sendBroadcast(new Intent(ACTION_SILENT_BOOT).setPackage(context.getPackageName()));
        }
    }

    /** What the SDK pages' quit does. */
    public static class ClickAction {

        public static final Listener listener = new Listener();

        public static class Listener {

            /** Closes every SDK page and tells the app that the ad closed. */
            public void onClose() {
                // The listener is taken before the pages finish; the close is reported only when
                // one is set.
                VoiceAdListener adListener = SpeechVoiceSdk.getAdManger().getVoiceAdListener();
                SingletonHolder.INSTANCE.finish();
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }

            /** Leaves a landing page: the same as a quit. */
            public void onAction() {
                onClose();
            }
        }
    }

    /** The quit of an SDK flow. */
    public static class Entry {

        public static final Action action = new Action();

        public static class Action {

            /** Quits the SDK's pages, as their quit buttons do. */
            public void execute() {
                ClickAction.listener.onClose();
            }
        }
    }

    public static class SingletonHolder {

        public static final ActivityRouter INSTANCE = new ActivityRouter();

    }
}
