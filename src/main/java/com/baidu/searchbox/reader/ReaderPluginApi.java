/*
 * Keeps the reader's theme string under the key theme in a private preferences file named
 * novel_reader, reached through one instance that is made eagerly.
 */
package com.baidu.searchbox.reader;

import android.content.SharedPreferences;

import runtime.app.novel.util.AppRuntime;

/**
 * The reader plug-in's entry whose public methods MethodDispatcher calls by name: the reader's
 * theme, kept in the reader's preferences.
 */
public class ReaderPluginApi {
    private static final ReaderPluginApi INSTANCE = new ReaderPluginApi();

    public static ReaderPluginApi getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return AppRuntime.getAppContext().getSharedPreferences("novel_reader", 0);
    }

    public String getReaderTheme() {
        // Returns null until a theme has been saved.
        return prefs().getString("theme", null);
    }

    public void setReaderTheme(String theme) {
        // apply() updates the in-memory value at once and writes it to disk in the background.
        prefs().edit().putString("theme", theme).apply();
    }
}
