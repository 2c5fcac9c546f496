/*
 * Collects reading time for one process. record adds each span both to the in-memory
 * ReadFlowRecord of the current book and to the session total, then forwards it to ReaderConfig
 * and fires flowListener. Memory holds one book at a time, so callers take its record with
 * takeMemoryHistory before another book records. The download and read marks are separate per-book
 * maps that only reset clears.
 */
package novel.core.lib.reader.flow;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import app.novel.readflow.ReaderConfig;

/**
 * The reader's read flow in this process: the seconds the reader reports per book ({@link #record}), the total of
 * the session ({@link #duration}), and the flow of the current book still in memory until {@link #takeMemoryHistory}
 * moves it into the book's history row. Each span also goes to the reading-time upload of {@link ReaderConfig}
 * (counted there while its reading span is active). While paused nothing is recorded.
 */
public final class ReadFlowManager {
    private static ReadFlowManager instance;

    /** Set once a span was recorded since the reader opened; the reader clears it when it is destroyed. */
    public static boolean started;

    public boolean paused;
    /** The book whose flow is recorded now. */
    public long currentGid;
    public ReadFlowRecord flowRecord;
    /** Told after each recorded span. */
    public Runnable flowListener;
    /** Seconds read in this session, all books together. */
    public final AtomicLong duration = new AtomicLong();
    /** The downloaded chapter of each book, as the reader marked it. */
    public final Map<Long, String> downloaded = new HashMap<>();
    /** The books the reader marked read. */
    public final Set<Long> readBooks = new HashSet<>();

    /**
     * Created lazily under the class lock, so every caller shares one instance.
     */
    public static synchronized ReadFlowManager getInstance() {
        if (instance == null) {
            instance = new ReadFlowManager();
        }
        return instance;
    }

    /** Adds seconds read in the book; a span of another book starts that book's flow. */
    public void record(long gid, long seconds) {
        // The listener is copied under the lock, and both ReaderConfig and the listener run after
        // the lock is released, so they may call back into this manager.
        Runnable listener;
        synchronized (this) {
            // Paused, non-positive gid or non-positive span: nothing is counted anywhere,
            // ReaderConfig included.
            if (paused || gid <= 0L || seconds <= 0L) {
                return;
            }
            // A span of another book replaces the record. For example, record(7, 30) and record(7,
            // 20) give book 7 fifty seconds; record(9, 10) then starts book 9 at 10, book 7's 50
            // is gone from memory, and the session total is 60.
            if (flowRecord == null || flowRecord.gid != gid) {
                flowRecord = new ReadFlowRecord(gid);
            }
            currentGid = gid;
            flowRecord.duration += seconds;
            // The total is updated under the lock but is an AtomicLong, so it can also be read
            // without the lock.
            duration.addAndGet(seconds);
            started = true;
            listener = flowListener;
        }
        ReaderConfig.getInstance().addReadFlow(gid, seconds);
        if (listener != null) {
            listener.run();
        }
    }

    public synchronized ReadFlowRecord getMemoryHistory() {
        return flowRecord;
    }

    /** Seconds of the flow in memory, 0 without one. */
    public synchronized long getMemoryDuration() {
        return flowRecord == null ? 0L : flowRecord.duration;
    }

    /** Hands over the flow in memory (null without one) and forgets it. */
    public synchronized ReadFlowRecord takeMemoryHistory() {
        // Reads and clears under one lock, so a span recorded at the same moment goes either into
        // this record or into a new one, never into both.
        ReadFlowRecord record = flowRecord;
        flowRecord = null;
        return record;
    }

    public synchronized void setDownloaded(long gid, boolean isDownloaded, String cid) {
        if (isDownloaded) {
            downloaded.put(gid, cid);
        } else {
            downloaded.remove(gid);
        }
    }

    public synchronized void markRead(long gid, boolean read) {
        if (read) {
            readBooks.add(gid);
        } else {
            readBooks.remove(gid);
        }
    }

    /** Forgets the session: the flow in memory, its book and total, and the marks. */
    public synchronized void reset() {
        // started and flowListener are left as they are.
        paused = false;
        currentGid = 0L;
        flowRecord = null;
        duration.set(0L);
        downloaded.clear();
        readBooks.clear();
    }
}
