/*
 * Opens the chapter-end entry's comments by passing the view's comment id to the listener the view
 * holds, looked up at click time. The click statistic is logged every time, even when no listener
 * is set and nothing opens.
 */
package app.novel.comment.listener;

import android.view.View;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView;

import app.novel.comment.action.CommentActionListener;
import app.novel.util.AppUtils;

/**
 * A press on the comment entry opens its comments through the entry's listener.
 */
public class CommentClickListener implements View.OnClickListener {
    public final NovelChapterEndCommentView view;

    public CommentClickListener(NovelChapterEndCommentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        CommentActionListener listener = NovelChapterEndCommentView.getListener(view);
        if (listener != null) {
            listener.openComment(NovelChapterEndCommentView.getCommentId(view));
        }
        AppUtils.logEvent("novel", "click", "readpage", "chapterscomment", null);
    }
}
