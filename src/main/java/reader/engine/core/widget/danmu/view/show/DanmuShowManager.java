/*
 * A singleton holds the latest layer from createView. show, append and clear each post their work
 * to a main-thread Handler, so they can be called from any thread and run in call order. Each
 * danmu becomes a TextView line added to the vertical layer. show reads a chapter's DanmuConfig
 * from DanmuStore.cache and adds every text of the paragraphs in range. Until createView has run,
 * posted work does nothing.
 */
package reader.engine.core.widget.danmu.view.show;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.List;

import novel.core.lib.module.hudong.data.model.DanmuConfig;
import novel.core.lib.module.hudong.data.store.danmu.DanmuStore;

/**
 * The reader's danmu layer: the view it makes for the reader ({@link #createView}) shows the danmu of a chapter's
 * paragraphs from {@link DanmuStore}, one line each, and danmu the user sends. Changes go through the main thread.
 */
public class DanmuShowManager {
    private static DanmuShowManager instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Only the newest layer is kept, and an older layer gets no more lines; createView assigns
     * this field on the caller's thread, while the posted tasks read it on the main thread.
     */
    private LinearLayout view;

    private DanmuShowManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DanmuShowManager getInstance(Context context) {
        if (instance == null) {
            instance = new DanmuShowManager(context);
        }
        return instance;
    }

    /** A new danmu layer for the reader; it replaces the layer made before. */
    public LinearLayout createView() {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        return view;
    }

    /** Shows the danmu of the paragraphs startIndex..endIndex of the chapter, after the shown ones unless cleared. */
    public void show(final boolean clearDanmu, final String chapterId, final int startIndex, final int endIndex) {
        main.post(() -> {
            if (view == null) {
                return;
            }
            if (clearDanmu) {
                view.removeAllViews();
            }
            // A null chapter id, or a chapter not in the cache, shows nothing, but a requested
            // clear has already happened by this point.
            DanmuConfig config = chapterId == null ? null : DanmuStore.cache.get(chapterId);
            if (config == null) {
                return;
            }
            // Both ends are inclusive: 2 to 4 adds the texts of paragraphs 2, 3 and 4, and a start
            // above the end adds none. A paragraph whose entry is null is skipped.
            for (int paragraph = startIndex; paragraph <= endIndex; paragraph++) {
                List<String> texts = config.texts.get(paragraph);
                for (int i = 0; texts != null && i < texts.size(); i++) {
                    addLine(texts.get(i));
                }
            }
        });
    }

    /** Shows one danmu, such as one the user sent. */
    public void append(final String text) {
        main.post(() -> {
            if (view != null) {
                addLine(text);
            }
        });
    }

    public void clear() {
        main.post(() -> {
            if (view != null) {
                view.removeAllViews();
            }
        });
    }

    /**
     * Called only from posted tasks after their null check, so view is set here; each line is 14sp
     * text in the danmu colors, sized to its content.
     */
    private void addLine(String text) {
        TextView line = new TextView(context);
        line.setText(text);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        line.setTextColor(context.getResources().getColor(R.color.novel_danmu_text));
        line.setBackgroundColor(context.getResources().getColor(R.color.novel_danmu_background));
        view.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
