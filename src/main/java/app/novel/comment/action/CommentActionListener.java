/*
 * Callback that comment entry views call into; openComment gets the entry's comment id.
 */
package app.novel.comment.action;

import android.view.View;

/**
 * The reader behind a comment entry: asked for the comments an entry lacks, told to open them, and
 * told to stop when the entry goes away.
 */
public interface CommentActionListener {
    void requestComment(View entry);

    void openComment(String commentId);

    void cancel();
}
