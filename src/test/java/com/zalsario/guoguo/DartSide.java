/*
 * Keeps the state of one running app for the tests and for Start. controller, activity and
 * messenger are replaced on each launch, while events and the view-id counter carry over from one
 * launch to the next. Every call goes the same way: the method call is encoded with
 * StandardMethodCodec, sent with dartSend, and the reply envelope is decoded into a Reply. settle
 * then runs the looper until the app goes quiet. Event channels get a Dart-side handler that
 * appends each decoded event to events.
 */
package com.zalsario.guoguo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StandardMethodCodec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Does Dart's part against the running program: starts MainActivity, sends method calls through the engine's
 * messenger, listens to event channels, opens platform views, and runs the main looper until the calls settle.
 * A crash on the main looper goes to the thread's uncaught-exception handler, as on a device.
 */
public final class DartSide {
    /**
     * Replaced by every launch; callers must read them again after a launch or restart.
     */
    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    public DartExecutor messenger;
    /**
     * Each entry is "CHANNEL REPLY"; the list is never cleared, so callers keep count of how many
     * entries they have already printed.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * Not reset by launch, so platform view ids keep rising across restarts: 0, 1, 2 and so on.
     */
    private int nextViewId;

    public DartSide() {
        launch();
    }

    /** Starts MainActivity, as the launcher does; after a crash this is the next start of the app. */
    public void launch() {
        if (controller != null) {
            // The previous activity is taken down fully before the new one is built.
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // the window manager marks a resumed activity's window visible; Robolectric's leaves it GONE, so views
        // added later would never hear that their window is visible
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // The new engine's executor; handlers set on the old messenger do not carry over.
        messenger = activity.getFlutterEngine().getDartExecutor();
        settle();
    }

    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        messenger.dartSend(channel, StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments)),
                envelope -> StandardMethodCodec.INSTANCE.decodeEnvelope(envelope, reply));
        settle();
        return reply;
    }

    public Reply listen(String channel, Object arguments) {
        Reply reply = listenNow(channel, arguments);
        settle();
        return reply;
    }

    /**
     * Sets the event handler before sending "listen", so events sent while the listen is being
     * handled are already caught. A null message, the end of an event stream, is recorded as "end
     * of stream". It does not settle, so openView can call it and settle once.
     */
    private Reply listenNow(String channel, Object arguments) {
        messenger.setDartHandler(channel, (message, ignored) -> {
            Reply event = new Reply();
            if (message == null) {
                event.kind = "end of stream";
            } else {
                StandardMethodCodec.INSTANCE.decodeEnvelope(message, event);
            }
            events.add(channel + " " + event);
        });
        Reply reply = new Reply();
        messenger.dartSend(channel, StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("listen", arguments)),
                envelope -> StandardMethodCodec.INSTANCE.decodeEnvelope(envelope, reply));
        return reply;
    }

    /**
     * Creates a platform view and, as the Dart widget does once it exists, listens to its event channel
     * (VIEWTYPE_event_ID; the content list's widget spells it flutter_belbeTia_plugin/contentlist_event_ID).
     */
    public Reply openView(String viewType, Object params) {
        // Ids count up from 0 within this DartSide.
        int id = nextViewId++;
        Map<String, Object> create = new HashMap<>();
        create.put("id", id);
        create.put("viewType", viewType);
        // The params are sent as StandardMessageCodec bytes; encodeMessage gives null for null
        // params, and then no "params" entry is sent.
        ByteBuffer encoded = StandardMessageCodec.INSTANCE.encodeMessage(params);
        if (encoded != null) {
            byte[] bytes = new byte[encoded.remaining()];
            encoded.get(bytes);
            create.put("params", bytes);
        }
        Reply reply = new Reply();
        messenger.dartSend("flutter/platform_views", StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("create", create)),
                envelope -> StandardMethodCodec.INSTANCE.decodeEnvelope(envelope, reply));
        // Checked before any settle, so only a create reply given during dartSend leads to a
        // listen.
        if ("success".equals(reply.kind)) {
            // For example, view type "flutter_belbetia_plugin/contentlist" with id 2 is heard on
            // "flutter_belbeTia_plugin/contentlist_event_2"; other types just get "_event_" and
            // the id appended.
            listenNow(viewType.replace("belbetia_plugin/contentlist", "belbeTia_plugin/contentlist") + "_event_" + id, null);
        }
        settle();
        return reply;
    }

    /**
     * Opens each activity the program started since the last look, as Android would (created, started, resumed), and
     * runs the main looper after each; an intent for another app is only named. Opens at most {@code most} of them;
     * returns what was started, in order.
     */
    public List<String> openStarted(int most) {
        List<String> started = new ArrayList<>();
        Intent intent;
        // getNextStartedActivity removes each intent as it returns it, so an intent is never
        // opened twice; the loop also stops at most entries.
        while (started.size() < most && (intent = shadowOf(activity.getApplication()).getNextStartedActivity()) != null) {
            // An intent with no component is for another app; it is recorded as "ACTION DATA" and
            // skips the settle.
            if (intent.getComponent() == null) {
                started.add(intent.getAction() + " " + intent.getDataString());
                continue;
            }
            started.add(intent.getComponent().getClassName());
            try {
                // Built with the started intent, so the activity sees its extras; setup takes it
                // through create, start and resume.
                pages.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
            } catch (ClassNotFoundException e) {
                // A class that cannot be found is still listed, with a note in place of its bare
                // name.
                started.set(started.size() - 1, intent.getComponent().getClassName() + " (no such activity)");
            }
            settle();
        }
        return started;
    }

    /** The activities opened by openStarted, in order. */
    public final List<ActivityController<? extends Activity>> pages = new ArrayList<>();

    /** Closes the opened activities, as the user leaving them would. */
    public void closePages() {
        // Each page is paused, stopped and destroyed before the list is emptied.
        pages.forEach(page -> page.pause().stop().destroy());
        pages.clear();
    }

    /** Wall-clock milliseconds that each second of the main looper's clock takes in settle; 30 quiet seconds end it. */
    /** As the device: the microphone gives silence in real time (16-bit mono at 16 kHz); Robolectric's answers at once. */
    public static void silentMicrophone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // 16-bit mono at 16 kHz is 32 bytes per millisecond, so 3200 bytes take 100
                    // ms; the sleep is never shorter than 1 ms.
                    Thread.sleep(Math.max(1, sizeInBytes / 32));
                } catch (InterruptedException e) {
                    // Keeps the interrupt flag set for the reading thread, which still gets a full
                    // read.
                    Thread.currentThread().interrupt();
                }
                // Reports every requested byte as read.
                return sizeInBytes;
            }
        });
    }

    /**
     * With 10, settle ends after 300 ms of wall clock with no work; Start sets 100, which gives 3
     * s.
     */
    public static long realMillisPerSecond = 10;

    /** Runs the main looper until nothing is left to run and no background work has posted for a while. */
    public void settle() {
        long quietSince = System.nanoTime();
        // A hard cap of 20 wall-clock seconds, even if work keeps arriving.
        long deadline = quietSince + TimeUnit.SECONDS.toNanos(20);
        while (System.nanoTime() < deadline) {
            boolean ran = false;
            try {
                // Checked before idleFor, which advances the looper clock by one second and runs
                // whatever falls due in it.
                ran = !shadowOf(Looper.getMainLooper()).isIdle();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            } catch (Throwable crash) {
                // On a device the crash ends the process: its handler runs and the main looper's work is gone.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
                // Drops the pending main-thread messages, as the end of the process would.
                shadowOf(Looper.getMainLooper().getQueue()).reset();
                return;
            }
            // Only work found on the looper restarts the quiet timer; the sleep below gives
            // background threads time to post.
            if (ran) {
                quietSince = System.nanoTime();
            } else if (System.nanoTime() - quietSince > TimeUnit.MILLISECONDS.toNanos(30 * realMillisPerSecond)) {
                return;
            }
            try {
                Thread.sleep(realMillisPerSecond);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public static Object fromJson(String json) throws Exception {
        // Null or empty input gives null; anything else is converted from the first JSON value in
        // the text.
        return json == null || json.isEmpty() ? null : toJava(new JSONTokener(json).nextValue());
    }

    /**
     * Converts recursively: a JSONObject becomes a HashMap, a JSONArray an ArrayList,
     * JSONObject.NULL becomes null, and other values pass through as the tokener made them. For
     * example, [1, {"a": null}] becomes [1, {a=null}].
     */
    private static Object toJava(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /** A reply as Dart's side gets it. */
    public static final class Reply implements MethodChannel.Result {
        /**
         * The initial value shows, when printed, that no reply came.
         */
        public String kind = "no reply";
        public Object value;

        @Override
        public void success(Object result) {
            kind = "success";
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            // The error details are dropped; value keeps the message.
            kind = "error " + errorCode;
            value = errorMessage;
        }

        @Override
        public void notImplemented() {
            kind = "not implemented";
        }

        @Override
        public String toString() {
            // For example "error 404 missing", or just "success" when the result is null.
            return kind + (value == null ? "" : " " + value);
        }
    }
}
