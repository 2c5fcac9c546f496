/*
 * Singleton that decides the user's read-aloud status and runs a once-a-second countdown on the
 * main thread for either trial or reward time. Each tick decrements the seconds, writes them back
 * into TtsCore for the status being counted and notifies listeners. At zero it switches multi-role
 * off and tells the listeners. The checkbox state is loaded from shared preferences on first use,
 * which needs TtsCore's context.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.reader.menu.ResourceUtils;
import reader.model.ReadSettings;
import reader.model.ReaderHost;
import reader.model.tts.MultiRoleTrialListener;

/**
 * AI multi-role read-aloud: who may use it and the trial countdown. A VIP of the host (status 101)
 * uses it freely; anyone else only while free trial time (102) or reward time (103) is left, as
 * kept by TtsCore; else the status is 0.
 */
public class MultiRoleManager {
    public static MultiRoleManager instance;

    /** The AI checkbox as the user left it. */
    public boolean aiCheckboxChecked;
    /** Seconds left in the running countdown. */
    public int remainingSeconds;
    private boolean multiRoleActive;
    private int countdownStatus;
    private final List<MultiRoleTrialListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The same Runnable reposts itself after each tick, so removeCallbacks on it stops the
     * countdown wherever it is.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            // Status 102 writes the trial slot and any other status writes the reward slot;
            // TtsCore stores negative values as 0.
            TtsCore.getInstance().setLeftTime(countdownStatus == 102, remainingSeconds);
            // Iterates over a copy, so a listener may add or remove listeners inside its callback.
            for (MultiRoleTrialListener listener : new ArrayList<>(listeners)) {
                listener.onTimeChanged(countdownStatus, remainingSeconds);
            }
            // Example: started at 3, the ticks produce 2, 1 and 0, and the third tick, having
            // reached 0, ends the countdown instead of rescheduling.
            if (remainingSeconds > 0) {
                handler.postDelayed(this, 1000L);
                return;
            }
            // The trial ran out: AI multi-role goes off and the listeners pick a single voice.
            setMultiRoleActive(false);
            aiCheckboxChecked = false;
            for (MultiRoleTrialListener listener : new ArrayList<>(listeners)) {
                listener.onAiStatusChanged(countdownStatus);
            }
        }
    };

    public static synchronized MultiRoleManager getInstance() {
        if (instance == null) {
            instance = new MultiRoleManager();
            // The saved checkbox state is read only once, at first creation; after that the field
            // holds whatever callers set.
            instance.aiCheckboxChecked = instance.prefs().getBoolean("key_tts_ai_checkbox_checked", false);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        // Needs TtsCore's context, which TtsCore fills from the app runtime when it is created.
        return TtsCore.getInstance().context.getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private static boolean isVip() {
        ReaderHost host = ResourceUtils.getReaderHost();
        return host != null && host.isVip();
    }

    /**
     * The user's standing: nightMode when a VIP; vertical when AI multi-role may be switched on at
     * all, which takes a signed-in user.
     */
    public ReadSettings getSettings() {
        ReadSettings settings = new ReadSettings();
        ReaderHost host = ResourceUtils.getReaderHost();
        settings.vertical = host != null && host.isLoggedIn();
        settings.nightMode = isVip();
        settings.fontName = "";
        return settings;
    }

    /**
     * Checks in a fixed order, VIP before trial time before reward time: a non-VIP with 0 trial
     * seconds and 30 reward seconds gets 103.
     */
    public int getUserStatus(boolean unused) {
        if (isVip()) {
            return 101;
        }
        if (getTrialSeconds(true) > 0) {
            return 102;
        }
        return getTrialSeconds(false) > 0 ? 103 : 0;
    }

    /** Free trial seconds left (true) or reward seconds left (false). */
    public int getTrialSeconds(boolean trial) {
        return TtsCore.getInstance().getLeftTime(trial);
    }

    public boolean isAiMultiRoleOn() {
        return multiRoleActive;
    }

    /**
     * Turning it off also cancels any pending tick; turning it on starts nothing, because only
     * startCountdown schedules ticks.
     */
    public void setMultiRoleActive(boolean active) {
        multiRoleActive = active;
        if (!active) {
            handler.removeCallbacks(tick);
        }
    }

    /** Hard voices are read by the online engine. */
    public void prepareHardTone() {
        ReaderHost host = ResourceUtils.getReaderHost();
        if (host != null) {
            host.switchTtsEngine(0);
        }
    }

    public void addListener(MultiRoleTrialListener listener) {
        // Duplicates by equals are ignored, so each listener is notified once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Class<?> type) {
        // Walks backwards so that removing by index does not skip the next element; every listener
        // that is an instance of the type is removed, subclasses included.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (type.isInstance(listeners.get(i))) {
                listeners.remove(i);
            }
        }
    }

    /** Counts the seconds of that status down, once a second, from timeLeft. */
    public void startCountdown(int timeLeft, int status) {
        // Cancels any running countdown first, so only one runs at a time; a timeLeft of 0 or less
        // just sets the fields and schedules nothing.
        handler.removeCallbacks(tick);
        remainingSeconds = timeLeft;
        countdownStatus = status;
        if (timeLeft > 0) {
            handler.postDelayed(tick, 1000L);
        }
    }
}
