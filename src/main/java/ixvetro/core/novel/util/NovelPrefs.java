/*
 * A lazily built single PrefsHolder over "novel_prefs". The synchronized getInstance builds a new
 * one when none exists or the held one has no mSp.
 */
package ixvetro.core.novel.util;

import ixvetro.core.base.storage.prefs.PrefsHolder;

/** The novel part's own preferences ("novel_prefs"): text size, https switch, temporary http. */
public final class NovelPrefs extends PrefsHolder {
    private static NovelPrefs instance;

    private NovelPrefs() {
        super("novel_prefs");
    }

    public static synchronized NovelPrefs getInstance() {
        if (instance == null || instance.mSp == null) {
            instance = new NovelPrefs();
        }
        return instance;
    }
}
