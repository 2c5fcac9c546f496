package app.novel.readflow;

import android.content.SharedPreferences;

import java.util.Map;

import app.novel.sdk.base.context.AppContext;
import novel.core.lib.module.reader.stat.ReaderHelper;
import novel.sdk.core.feature.common.event.UploadReadFlowEvent;

/**
 * Reading time waiting for upload, in seconds per book (the "novel_read_flow" preferences), and its upload through
 * the read-time sync of ReaderConfig; an upload of the waiting time tells the shelf (UploadReadFlowEvent).
 */
public class ReadFlowUploader {
    private static final ReadFlowUploader INSTANCE = new ReadFlowUploader();
    /** The waiting time the sync under way carries; its failure puts it back. */
    private long syncing;

    public static ReadFlowUploader getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("novel_read_flow", 0);
    }

    /** Adds seconds read in the book to its waiting time. */
    public synchronized void addReadTime(long seconds, long bookId) {
        String key = String.valueOf(bookId);
        prefs().edit().putLong(key, prefs().getLong(key, 0L) + seconds).apply();
    }

    /** The answer of a read-time sync: a failed one puts back the waiting time it carried. */
    public synchronized void syncEnded(boolean failed) {
        if (failed && syncing > 0) {
            addReadTime(syncing, 0L);
        }
        syncing = 0L;
    }

    /** Syncs the reading time of the session (seconds) at once. */
    public void upload(long readTime, long bookId) {
        ReaderConfig.getInstance().syncReadTime(readTime);
    }

    /**
     * Uploads the waiting time of all books, on the calling thread when now is set, else on the main thread after
     * delayMs; while a sync is under way it waits 5 s more.
     */
    public void schedule(boolean now, long delayMs) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                uploadWaiting();
            }
        };
        if (now) {
            task.run();
        } else {
            ReaderHelper.postDelayed(task, delayMs);
        }
    }

    synchronized void uploadWaiting() {
        long total = 0L;
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (entry.getValue() instanceof Long) {
                total += (Long) entry.getValue();
            }
        }
        if (total <= 0) {
            return;
        }
        if (ReaderConfig.sending || System.currentTimeMillis() - ReaderConfig.getInstance().lastSyncTime < 5000) {
            // A sync is under way or was just sent, so this one would be dropped: the time waits for the next turn.
            schedule(false, 5000);
            return;
        }
        prefs().edit().clear().apply();
        syncing = total;
        ReaderConfig.getInstance().syncReadTime(total);
        ReaderHelper.post(new UploadReadFlowEvent());
    }
}
