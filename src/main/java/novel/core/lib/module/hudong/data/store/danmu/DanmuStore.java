/*
 * Process-wide static state for danmu, with all methods under the class lock. Each request locks
 * the store, merges its parsed answer with put, then unlocks; put also consumes the needRefresh
 * flag. release clears the data and messages but keeps the lock count.
 */
package novel.core.lib.module.hudong.data.store.danmu;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import novel.core.lib.module.hudong.data.model.DanmuConfig;

/**
 * The danmu of the open book: each chapter's config by chapter id as the danmu server answered it, and the latest
 * config (its settings hold for the reader). While a request is filling it the store is locked, and the reader does
 * not release it.
 */
public final class DanmuStore {
    public static final Map<String, DanmuConfig> cache = new ConcurrentHashMap<>();
    /** Set every few chapter turns (the config's frequency): the next answer replaces its chapter's kept danmu. */
    public static volatile boolean needRefresh;
    private static DanmuConfig current;
    /**
     * Counts requests in flight; overlapping requests keep the store locked until the last one
     * ends, and unlock never goes below zero.
     */
    private static int locks;
    private static final Map<Integer, Bundle> messages = new HashMap<>();

    private DanmuStore() {
    }

    /** The config answered last, or null. */
    public static synchronized DanmuConfig getConfig() {
        return current;
    }

    /**
     * Keeps a chapter's answer: its paragraphs' danmu join (or replace) the ones kept for the chapter, or replace the
     * chapter's whole config when a refresh is due.
     */
    public static synchronized void put(String chapterId, DanmuConfig config) {
        DanmuConfig kept = cache.get(chapterId);
        // Example: chapter c1 is kept with paragraph 2, and an answer brings paragraphs 2 and 5;
        // paragraph 2's list is replaced, 5 is added, and the kept setting changes only if the
        // answer has one.
        if (kept != null && !needRefresh) {
            kept.texts.putAll(config.texts);
            if (config.setting != null) {
                kept.setting = config.setting;
            }
            config = kept;
        }
        // With no kept entry, or with a refresh due, the new config replaces the chapter's entry
        // whole.
        cache.put(chapterId, config);
        current = config;
        // Cleared after a single answer, so a refresh applies only to the next put.
        needRefresh = false;
    }

    public static synchronized boolean isLocked() {
        return locks > 0;
    }

    public static synchronized void lock() {
        locks++;
    }

    public static synchronized void unlock() {
        if (locks > 0) {
            locks--;
        }
    }

    /** Keeps the data of a message to the interaction module, the latest of each kind. */
    public static synchronized void dispatch(int what, Bundle data) {
        // A later message with the same what replaces the earlier bundle.
        messages.put(what, data);
    }

    /** Forgets the book's danmu and the kept messages. */
    public static synchronized void release() {
        // locks is left as it is, so requests still running keep the store locked and still put
        // their answers afterwards.
        cache.clear();
        current = null;
        needRefresh = false;
        messages.clear();
    }
}
