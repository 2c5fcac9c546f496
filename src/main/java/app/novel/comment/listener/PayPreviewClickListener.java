/*
 * Opens the pay preview entry's comments by passing the view's comment id to the listener the view
 * holds, looked up at click time. The same chapterscomment statistic is logged on every click,
 * even when no listener is set.
 */
package app.novel.comment.listener;

import android.view.View;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;

import app.novel.comment.action.CommentActionListener;
import app.novel.util.AppUtils;

/**
 * A press on the comment entry opens its comments through the entry's listener.
 */
public class PayPreviewClickListener implements View.OnClickListener {
    public final NovelPayPreviewCommentView view;

    public PayPreviewClickListener(NovelPayPreviewCommentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        CommentActionListener listener = NovelPayPreviewCommentView.getListener(view);
        if (listener != null) {
            listener.openComment(NovelPayPreviewCommentView.getCommentId(view));
        }
        AppUtils.logEvent("novel", "click", "readpage", "chapterscomment", null);
    }
}
