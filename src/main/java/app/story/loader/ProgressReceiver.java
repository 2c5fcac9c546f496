/*
 * Checks a reading-progress update carried as Intent extras and hands the values to a
 * ProgressUpdateTask on a background thread. The handler is synchronized on the receiver instance,
 * and a null intent is ignored.
 */
package app.story.loader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import sdk.core.novel.browser.env.AppContext;
import novel.core.reader.util.runtime.thread.AppUtils;

/**
 * 监听阅读进度更新的广播
 */
public class ProgressReceiver {
    // 是否开启debug
    public static final boolean debug = AppContext.DEBUG;

    /**
     * 处理进度更新的请求
     *
     * @param context 上下文
     * @param intent  intent
     */
    public synchronized void handleProgressUpdate(final Context context, Intent intent) {
        if (intent != null) {
            String bookId = intent.getStringExtra("book_info_id");
            int actionType = intent.getIntExtra("book_info_type", -1);
            String sourceId = intent.getStringExtra("book_info_read_position");
            float progress = intent.getFloatExtra("book_info_read_progress", -1f);
            String chapterTitle = intent.getStringExtra("book_info_current_chapter");
            int chapterType = intent.getIntExtra("book_info_current_chapter_type", 0);
            float chapterProgress = intent.getFloatExtra("book_info_chapter_progress", 0f);
            String chapterId = intent.getStringExtra("book_info_current_chapter_id");
            // Drops the update when the book id or read position is empty, the type is negative,
            // or the progress is missing. A missing progress reads as the default -1, and
            // !(progress >= 0f) also rejects NaN, which progress < 0 would let through.
            if (TextUtils.isEmpty(bookId) || actionType < 0 || TextUtils.isEmpty(sourceId) || !(progress >= 0f)) {
                return;
            }
            // After the check above, only values over 100 reach this reset to 0.
            if (progress < 0 || progress > 100) {
                progress = 0;
            }

            // The task receives the application context rather than the context passed in, and
            // runs under the name UpdateStoryProgressRunnable.
            AppUtils.runInBackground(new ProgressUpdateTask(this, context.getApplicationContext(), bookId, actionType, sourceId, progress, chapterTitle, chapterType, chapterProgress, chapterId), "UpdateStoryProgressRunnable", 3);
        }
    }
}
