/*
 * main hands the command-line words to a Robolectric test through a system property and exits with
 * the test's result. run starts the loopback servers, sets up media playback and the microphone,
 * starts the app through DartSide, then takes the words one command at a time. After each command
 * it lets the system open, answer and close activities, then prints the new events and toasts. The
 * state shared across commands is the list of running pages with MainActivity at the bottom, the
 * permission requests already answered, the counts of events and toasts already printed, and the
 * static elsewhere flag.
 */
package com.zalsario.guoguo;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The program's start (README): runs the app under Robolectric and does Dart's part with the words given:
 * CHANNEL METHOD JSON sends a method call; "listen" CHANNEL JSON listens to an event channel; "view" NAME JSON
 * opens a platform view; "restart" starts the app again, as after a crash. Prints each reply and event.
 * As the device and its user: each activity the app starts is brought up (its permission requests allowed),
 * "tap" X Y touches the screen of the activity in front (or of a dialog or popup window shown over it), "hold" X Y
 * SECONDS presses it that long, "look" prints the texts it shows (and a popup window's or dialog's over it), "back"
 * presses the back key, "wait" SECONDS lets that much time pass, "js" BRIDGE.METHOD JSONARRAY calls a JavaScript
 * interface of the web view in front as its page's script does (no JavaScript engine runs here), and "open"
 * ACTIVITY JSON starts that activity with those extras, as another app would. Prints each toast shown.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // JUnitCore runs the class with no arguments of its own, so the words travel joined by
        // newlines; a word that contains a newline is split into several.
        System.setProperty("start.args", String.join("\n", args));
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exits with 0 only if run passed; each failure's trace is printed first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String joined = System.getProperty("start.args", "");
        // The -1 limit keeps trailing empty words; an unset or empty property gives no words at
        // all.
        List<String> words = joined.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(joined.split("\n", -1)));
        // The servers' stand-ins on loopback; each points its setting at itself.
        adconfig.AdConfigServer.start();
        speechapi.SpeechApiServer.start();
        hypertext.HypertextAdServer.start();
        // Robolectric's media player plays no bytes: as the device here, it plays each media the program opens as a one-minute clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        DartSide.silentMicrophone();
        wmserver.WindMillServer.start();
        novelserver.NovelServer.start();
        // The looper's clock runs at most ten times the wall clock, so loopback answers come within the timeouts they race.
        DartSide.realMillisPerSecond = 100;
        // Built after realMillisPerSecond is set, so even the first settle waits 3 s of quiet.
        DartSide dart = new DartSide();
        System.out.println("started " + dart.activity.getClass().getName() + " in " + dart.activity.getApplication().getClass().getName());
        System.out.println("plugins " + dart.activity.getFlutterEngine().getPlugins().names());
        // The activities on screen, the last in front; the first is MainActivity.
        List<ActivityController<? extends Activity>> running = new ArrayList<>();
        List<Object> answeredRequests = new ArrayList<>();
        running.add(dart.controller);
        // Counts of events and toasts already printed, so each is printed once.
        int printed = 0;
        int toasts = 0;
        for (int i = 0; i < words.size(); ) {
            String word = words.get(i);
            // Taken before the command runs, so "back" prints the page it was pressed on.
            Activity front = running.get(running.size() - 1).get();
            if (word.equals("restart")) {
                dart.launch();
                // Pages opened before the restart are dropped from the list without being closed.
                running.clear();
                running.add(dart.controller);
                elsewhere = false;
                System.out.println("restarted");
                i += 1;
            } else if (word.equals("wait")) {
                // The user waits: the main looper's clock runs with the wall clock.
                pass(Double.parseDouble(words.get(i + 1)));
                dart.settle();
                System.out.println("waited " + words.get(i + 1) + " s");
                i += 2;
            } else if (word.equals("back")) {
                // The user's back key: from another app back to the page in front, else to that page.
                if (elsewhere) {
                    elsewhere = false;
                    // Brings the page in front back through restart and resume, as on returning
                    // from the other app.
                    running.get(running.size() - 1).restart().resume();
                    System.out.println("back from the other app to " + front.getClass().getName());
                } else {
                    front.onBackPressed();
                    System.out.println("back on " + front.getClass().getName());
                }
                i += 1;
            } else if (word.equals("look")) {
                List<String> texts = new ArrayList<>();
                // The activity's own texts come first, then those of a popup or dialog over it.
                texts(front.getWindow().getDecorView(), texts);
                System.out.println("look " + front.getClass().getName() + ": " + texts);
                android.widget.PopupWindow popup = popupOver(front);
                if (popup != null) {
                    List<String> popupTexts = new ArrayList<>();
                    texts(popup.getContentView(), popupTexts);
                    System.out.println("look popup: " + popupTexts);
                }
                Dialog dialog = dialogOver(front);
                if (dialog != null) {
                    List<String> dialogTexts = new ArrayList<>();
                    texts(dialog.getWindow().getDecorView(), dialogTexts);
                    System.out.println("look dialog: " + dialogTexts);
                }
                i += 1;
            } else if (word.equals("hold")) {
                // hold takes three more words, X Y SECONDS, and so uses four in all.
                touch(front, Float.parseFloat(words.get(i + 1)), Float.parseFloat(words.get(i + 2)), Double.parseDouble(words.get(i + 3)));
                System.out.println("held " + words.get(i + 1) + " " + words.get(i + 2) + " for " + words.get(i + 3) + " s on " + front.getClass().getName());
                dart.settle();
                i += 4;
            } else {
                String name = words.get(i + 1);
                // Every remaining command takes two more words; when the third is missing,
                // arguments is null and i moves past the end, which ends the loop. For tap, the
                // third word is Y, which parses as a JSON number here as well.
                Object arguments = DartSide.fromJson(i + 2 < words.size() ? words.get(i + 2) : null);
                i += 3;
                if (word.equals("tap")) {
                    touch(front, Float.parseFloat(name), Float.parseFloat(words.get(i - 1)), 0);
                    System.out.println("tap " + name + " " + words.get(i - 1) + " on " + front.getClass().getName());
                    dart.settle();
                } else if (word.equals("js")) {
                    // js expects its arguments word to be a JSON array.
                    System.out.println("js " + name + ": " + callPage(front, name, (List<?>) arguments));
                    dart.settle();
                } else if (word.equals("open")) {
                    // Another app's explicit intent: the system brings the activity up over the one in front.
                    Intent intent = new Intent().setClassName(front.getPackageName(), name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (arguments != null) {
                        for (Map.Entry<?, ?> extra : ((Map<?, ?>) arguments).entrySet()) {
                            String key = (String) extra.getKey();
                            Object value = extra.getValue();
                            // JSON numbers arrive as Integer, Long or Double and keep their type;
                            // anything else, nested values included, goes in as a string. For
                            // example {"id": 5, "name": "x"} gives an int extra 5 and the string
                            // "x".
                            if (value instanceof Integer) {
                                intent.putExtra(key, (int) value);
                            } else if (value instanceof Long) {
                                intent.putExtra(key, (long) value);
                            } else if (value instanceof Double) {
                                intent.putExtra(key, (double) value);
                            } else if (value instanceof Boolean) {
                                intent.putExtra(key, (boolean) value);
                            } else {
                                intent.putExtra(key, String.valueOf(value));
                            }
                        }
                    }
                    // Started through the application, so the intent is queued as a started
                    // activity and runSystem below opens it.
                    RuntimeEnvironment.getApplication().startActivity(intent);
                    System.out.println("open " + name);
                } else if (word.equals("listen")) {
                    System.out.println("listen " + name + ": " + dart.listen(name, arguments));
                } else if (word.equals("view")) {
                    System.out.println("view " + name + ": " + dart.openView(name, arguments));
                } else {
                    // Any other first word is taken as a channel, with the next word as its
                    // method.
                    System.out.println(word + " " + name + ": " + dart.call(word, name, arguments));
                }
            }
            // Runs after every command, so a page or permission request that the command brought
            // about is handled before the next word.
            runSystem(dart, running, answeredRequests);
            for (; printed < dart.events.size(); printed++) {
                System.out.println("event " + dart.events.get(printed));
            }
            // Sets the count to the total once, so when several toasts appeared during one command
            // only the latest text is printed, once.
            for (; toasts < ShadowToast.shownToastCount(); toasts = ShadowToast.shownToastCount()) {
                System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            }
        }
        // The opened pages go on (a server's answer may come after the last call settled): once more, then their events.
        if (running.size() > 1) {
            dart.settle();
            runSystem(dart, running, answeredRequests);
            for (; printed < dart.events.size(); printed++) {
                System.out.println("event " + dart.events.get(printed));
            }
        }
    }

    /**
     * The system's part: brings up each activity the app started over the one in front, answers permission requests
     * as the user allowing them, and takes finished activities off, bringing back the one below.
     */
    /** Whether another app is in front of the app's pages. */
    private static boolean elsewhere;

    private static void runSystem(DartSide dart, List<ActivityController<? extends Activity>> running, List<Object> answered) throws Exception {
        // Repeats until a pass changes nothing; each pass settles, then handles at most one
        // started intent or one finished page.
        for (boolean changed = true; changed; ) {
            changed = false;
            dart.settle();
            Intent next = shadowOf(dart.activity.getApplication()).getNextStartedActivity();
            // An intent with no component is first treated as a possible permission request: every
            // running page is asked, and |= makes sure none is skipped. If no page had a request
            // pending, the intent belongs to another app.
            if (next != null && next.getComponent() == null) {
                boolean allowed = false;
                for (ActivityController<? extends Activity> asker : running) {
                    allowed |= allow(asker.get(), answered);
                }
                // Only the first such intent sends the app to the back; while another app is in
                // front, later ones are just printed.
                if (!allowed && !elsewhere) {
                    // Another app comes to the front (a browser, a store, a live room): the app's page goes to the back.
                    running.get(running.size() - 1).pause().stop();
                    elsewhere = true;
                    System.out.println("opened another app for " + next);
                } else if (!allowed) {
                    System.out.println("asked the system for " + next);
                }
                // An intent that was handled this way counts as a change, so the loop looks again.
                changed = true;
            } else if (next != null) {
                // The page below is paused before the new page is set up and stopped only after,
                // the order Android uses between two pages.
                ActivityController<? extends Activity> below = running.get(running.size() - 1);
                below.pause();
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                running.add(Robolectric.buildActivity(type, next).setup());
                below.stop();
                System.out.println("opened " + type.getName() + " " + next.getExtras());
                changed = true;
            } else if (running.size() > 1 && running.get(running.size() - 1).get().isFinishing()) {
                ActivityController<? extends Activity> gone = running.remove(running.size() - 1);
                gone.pause();
                // The page below resumes before the finished page stops and is destroyed.
                running.get(running.size() - 1).restart().resume();
                gone.stop().destroy();
                System.out.println("closed " + gone.get().getClass().getName());
                changed = true;
            }
        }
    }

    /** Answers the activity's pending permission request with "allow", as its user taps; false if none is pending. */
    private static boolean allow(Activity activity, List<Object> answered) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The last request stays recorded after it is answered, so the answered list keeps the
        // same request from being allowed twice.
        if (asked == null || answered.contains(asked)) {
            return false;
        }
        answered.add(asked);
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which is PERMISSION_GRANTED for every requested
        // permission.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        System.out.println("allowed " + Arrays.toString(asked.requestedPermissions));
        return true;
    }

    /**
     * A finger's touch at (x, y), held that many seconds (a tap: none), on the window in front: a dialog or popup
     * window shown over the activity (at the points its look prints), else the activity's.
     */
    private static void touch(Activity activity, float x, float y, double seconds) throws InterruptedException {
        Dialog dialog = dialogOver(activity);
        android.widget.PopupWindow popup = popupOver(activity);
        // A dialog comes first, then a popup window's root view, else the activity.
        Predicate<MotionEvent> window = dialog != null ? dialog::dispatchTouchEvent
                : popup != null ? popup.getContentView().getRootView()::dispatchTouchEvent : activity::dispatchTouchEvent;
        long now = SystemClock.uptimeMillis();
        // Down and up share the same down time; the up comes at least 50 ms later, so a tap with 0
        // seconds still lasts 50 ms, and a 2-second hold lifts about 2000 ms later.
        window.test(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pass(seconds);
        window.test(MotionEvent.obtain(now, Math.max(now + 50, SystemClock.uptimeMillis()), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The popup window shown last, if it is showing over the activity's window; else null. */
    private static android.widget.PopupWindow popupOver(Activity activity) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only a showing popup whose content sits on the activity's window token counts.
        return popup != null && popup.isShowing()
                && popup.getContentView().getApplicationWindowToken() == activity.getWindow().getDecorView().getWindowToken() ? popup : null;
    }

    /** The dialog shown last, if it is showing over the activity (the activity its context is); else null. */
    private static Dialog dialogOver(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context context = dialog != null && dialog.isShowing() ? dialog.getContext() : null;
        // Unwraps the dialog's context chain, such as a theme wrapper around the activity, until
        // it reaches the activity or a context that is not a wrapper.
        while (context instanceof ContextWrapper && context != activity) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity ? dialog : null;
    }

    /** Lets that many seconds pass on the wall clock, the main looper's clock running with it. */
    private static void pass(double seconds) throws InterruptedException {
        // Runs in 50 ms steps of looper time plus 50 ms of sleep; 1.5 s takes about 30 steps, and
        // 0 s takes none.
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Calls BRIDGE.METHOD of the first web view in the activity with that JavaScript interface, as its page would. */
    private static Object callPage(Activity activity, String target, List<?> args) throws Exception {
        // The target must contain a dot; it is split at the first one, so "App.get.x" gives bridge
        // "App" and method "get.x".
        String bridgeName = target.substring(0, target.indexOf('.'));
        String methodName = target.substring(target.indexOf('.') + 1);
        List<?> given = args == null ? new ArrayList<>() : args;
        Object bridge = findBridge(activity.getWindow().getDecorView(), bridgeName);
        if (bridge == null) {
            return "no web view with " + bridgeName;
        }
        // Only public methods are searched; the first one with a matching name, parameter count
        // and @JavascriptInterface is called.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == given.size()
                    && method.isAnnotationPresent(JavascriptInterface.class)) {
                Object[] values = new Object[given.size()];
                for (int k = 0; k < values.length; k++) {
                    Object value = given.get(k);
                    Class<?> type = method.getParameterTypes()[k];
                    // Numbers are converted to an int, long or double parameter, so [3] passed to
                    // a long parameter becomes 3L; other values are passed as they are.
                    values[k] = value instanceof Number && (type == int.class || type == Integer.class) ? ((Number) value).intValue()
                            : value instanceof Number && (type == long.class || type == Long.class) ? ((Number) value).longValue()
                            : value instanceof Number && (type == double.class || type == Double.class) ? ((Number) value).doubleValue()
                            : value;
                }
                // A void method shows as "returned null".
                return "returned " + method.invoke(bridge, values);
            }
        }
        return "no method " + methodName + " with " + given.size() + " arguments";
    }

    /** The texts a user sees, each with its centre on the window: those of the shown text views, in tree order. */
    private static void texts(View view, List<String> texts) {
        // GONE and INVISIBLE views are skipped together with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // The centre in window coordinates: a view at (10, 20), 100 wide and 40 high, prints
            // "@60,40".
            texts.add(((TextView) view).getText() + " @" + (at[0] + view.getWidth() / 2) + "," + (at[1] + view.getHeight() / 2));
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                texts(((ViewGroup) view).getChildAt(k), texts);
            }
        }
    }

    /**
     * Searches depth-first and returns the interface object of the first web view that registered
     * that name, or null if none did.
     */
    private static Object findBridge(View view, String name) {
        if (view instanceof WebView && shadowOf((WebView) view).getJavascriptInterface(name) != null) {
            return shadowOf((WebView) view).getJavascriptInterface(name);
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                Object found = findBridge(((ViewGroup) view).getChildAt(k), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
