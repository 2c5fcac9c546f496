/*
 * A process-wide singleton that keeps a text per numeric id, remembers which id is current and a
 * coarse play state, and forwards play, pause and stop to TtsEngine; those engine calls carry no
 * text or id. Every reported change goes through setState or reset, which call the single listener
 * outside the object lock. A negative current id means none, and then no notice is sent. Model
 * installs run on one background thread and report back on the main looper.
 */
package novel.core.lib.common.tts;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.novel.core.platform.engine.TtsEngine;
import app.tts.callback.ResultCallback;
import app.tts.model.TtsEngineConfig;
import app.tts.model.TtsSession;

/**
 * The reader host's speech service: reads a text under an id on the speech engine (the device's
 * {@link TtsEngine}), keeps what each id reads, and tells its listener when the id being read
 * plays, pauses or stops. It also installs the engine's voice models.
 */
public final class TtsService {
    /**
     * The values passed to Listener.onStateChanged; the service starts at STATE_STOPPED.
     */
    public static final int STATE_STOPPED = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;

    private static final TtsService INSTANCE = new TtsService();
    /**
     * A single thread, so installs run in the order they were submitted and never overlap.
     */
    private static final ExecutorService INSTALLER = Executors.newSingleThreadExecutor();

    /** Told of the state of the id being read. */
    public interface Listener {
        void onStateChanged(long id, int state);
    }

    /** Told how a model download ends; onStart when one begins. */
    public interface ModelCallback extends ResultCallback {
        void onStart();
    }

    /** What an id reads: its title (the chapter), its text and the reader's extra (position, type). */
    public static final class Utterance {
        public final long id;
        public String title;
        public String text;
        public String extra;

        Utterance(long id) {
            this.id = id;
        }
    }

    /**
     * Entries stay until cancel or reset, even after stop.
     */
    private final Map<Long, Utterance> utterances = new LinkedHashMap<>();
    /**
     * Guarded by its own monitor rather than the service's, because the install task updates it
     * from the installer thread.
     */
    private final Set<String> installedModels = new HashSet<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Listener listener;
    /**
     * -1 means no id is current; speak sets it, and cancel and reset clear it.
     */
    public long currentId = -1L;
    public int state = STATE_STOPPED;
    /** The engine settings the reading uses (the loaded TTS config). */
    public TtsEngineConfig config;

    public static TtsService getInstance() {
        return INSTANCE;
    }

    public synchronized void setListener(Listener listener) {
        this.listener = listener;
    }

    public synchronized void configure(TtsEngineConfig config) {
        this.config = config;
    }

    public synchronized Utterance getUtterance(long id) {
        return utterances.get(id);
    }

    /** Reads the text under the id (a null title keeps the id's earlier one) and makes it the id being read. */
    public void speak(long id, String title, String text, String extra) {
        // An existing entry is reused, so a null title keeps the old one, while text and extra are
        // always replaced, even with null.
        synchronized (this) {
            Utterance utterance = utterances.get(id);
            if (utterance == null) {
                utterance = new Utterance(id);
                utterances.put(id, utterance);
            }
            if (title != null) {
                utterance.title = title;
            }
            utterance.text = text;
            utterance.extra = extra;
            currentId = id;
        }
        // Runs after the lock is released, so engine work and listener callbacks do not hold the
        // service monitor.
        TtsEngine.getInstance().play();
        setState(STATE_PLAYING);
    }

    public void pause() {
        // Example: with state STATE_PAUSED, or with currentId at -1, the call returns here, so a
        // second pause neither calls the engine nor notifies again.
        if (currentId < 0L || state != STATE_PLAYING) {
            return;
        }
        TtsEngine.getInstance().pause();
        setState(STATE_PAUSED);
    }

    /** Reads on with the id being read; nothing when none is left. */
    public void resume() {
        synchronized (this) {
            if (currentId < 0L || !utterances.containsKey(currentId)) {
                return;
            }
        }
        // State is not checked, so resuming while already playing calls play again and sends
        // STATE_PLAYING again.
        TtsEngine.getInstance().play();
        setState(STATE_PLAYING);
    }

    /** Stops the reading when it is that id's; its text stays until cancelled. */
    public void stop(long id) {
        // Example: stop(5) while id 7 is current does nothing; after the current id is cancelled,
        // currentId is -1, so stopping that id is ignored as well.
        if (id != currentId || state == STATE_STOPPED) {
            return;
        }
        TtsEngine.getInstance().stop();
        setState(STATE_STOPPED);
    }

    /** Forgets what the id reads; the id being read is then none. */
    public synchronized void cancel(long id) {
        // The engine and the state are left as they are, and the listener is not called.
        utterances.remove(id);
        if (id == currentId) {
            currentId = -1L;
        }
    }

    /** Stops reading and forgets every id; the read-aloud session ends. */
    public void reset() {
        long id;
        synchronized (this) {
            // Captured before the clear, so the stop notice names the id that was being read.
            id = currentId;
            utterances.clear();
            currentId = -1L;
        }
        if (state != STATE_STOPPED) {
            TtsEngine.getInstance().stop();
            // Set directly instead of through setState, because currentId is already -1 here and
            // setState would notify with that id, which notifyListener drops.
            state = STATE_STOPPED;
            notifyListener(id);
        }
        // TtsSession's state is zeroed even when nothing was playing.
        TtsSession.getInstance().state = 0;
    }

    /** Tells the listener the state of the id being read again (the notice shows or hides). */
    public void notifyListener() {
        notifyListener(currentId);
    }

    /**
     * Installs the voice models: the engine (a device) carries them, so a download records them as
     * installed off the main thread and answers on it; models installed before answer at once.
     */
    public void downloadModels(final List<String> names, final ModelCallback callback) {
        // Example: with a and b installed, a request for [a] calls onSuccess at once on the
        // caller's thread and never calls onStart; a request for [a, c] takes the background path
        // and records both. An empty list is always already contained, so it answers at once.
        synchronized (installedModels) {
            if (installedModels.containsAll(names)) {
                callback.onSuccess();
                return;
            }
        }
        // onStart runs on the caller's thread before the task is queued; onSuccess comes later, on
        // the main thread.
        callback.onStart();
        INSTALLER.execute(() -> {
            synchronized (installedModels) {
                installedModels.addAll(names);
            }
            main.post(callback::onSuccess);
        });
    }

    private void setState(int newState) {
        state = newState;
        notifyListener(currentId);
    }

    private void notifyListener(long id) {
        Listener target;
        synchronized (this) {
            target = listener;
        }
        // Nothing is reported while no listener is set or while the id is negative.
        if (target != null && id >= 0L) {
            target.onStateChanged(id, state);
        }
    }
}
