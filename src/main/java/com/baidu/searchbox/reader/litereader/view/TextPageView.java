/*
 * Works out how much plain text fits on one page, using the screen's metrics and a fixed 18sp text
 * size. createPageConfig turns the screen's width and height into a count of characters per page.
 * createPageLayout gives the layout engine the number of characters one line can hold.
 */
package com.baidu.searchbox.reader.litereader.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

import app.reader.chapter.ReaderPosition;
import text.layout.engine.page.view.PageLayout;

/** The lite reader's text page: how much text one page of the screen holds. */
public final class TextPageView {
    private static final float TEXT_SIZE_SP = 18f;

    private TextPageView() {
    }

    /** How much a page holds: characters a line (the text size across the screen) times lines (down it). */
    public static PageConfig createPageConfig(Canvas canvas, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Converting by the scaled density lets the user's font scale count; at a scaledDensity of
        // 3 the text size is 54px.
        float textSize = TEXT_SIZE_SP * metrics.scaledDensity;
        int perLine = Math.max(1, (int) (metrics.widthPixels / textSize));
        // Each line takes 1.5 times the text size, so at 54px a 1080 by 1920 screen fits 20
        // characters per line and 23 lines, 460 characters in all. Both factors have a floor of 1,
        // so a page never holds zero.
        int lines = Math.max(1, (int) (metrics.heightPixels / (textSize * 1.5f)));
        return new PageConfig(perLine * lines);
    }

    /** The book's text in lines as wide as the screen holds at the text size. */
    public static PageLayout createPageLayout(Canvas canvas, ReaderPosition model) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Uses the same per-line count as createPageConfig, but reads the metrics from the system
        // resources, so no Context is needed.
        return new PageLayout(model, Math.max(1, (int) (metrics.widthPixels / (TEXT_SIZE_SP * metrics.scaledDensity))));
    }

    public static final class PageConfig {
        public final int charsPerPage;

        public PageConfig(int charsPerPage) {
            this.charsPerPage = charsPerPage;
        }
    }
}
