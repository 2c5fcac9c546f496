/*
 * Event bus callback for ThemeChangedEvent that tells the chapter-end comment view to repaint; the
 * event's contents are not read, so each theme event causes one onThemeChanged call.
 */
package app.novel.comment.listener;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView;

import app.story.loader.ThemeChangedEvent;
import sdk.client.base.bus.EventBus;

/**
 * A theme change repaints the chapter-end comment entry.
 */
public class CommentRefreshListener implements EventBus.Callback<ThemeChangedEvent> {
    public final NovelChapterEndCommentView view;

    public CommentRefreshListener(NovelChapterEndCommentView view) {
        this.view = view;
    }

    @Override
    public void onEvent(ThemeChangedEvent event) {
        view.onThemeChanged();
    }
}
