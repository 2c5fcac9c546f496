/*
 * Plain holder of a chapter's comment count, comment id and first comment's text.
 */
package app.ad.state.feed.bean.model;

/**
 * A chapter's comments as the comment entry shows them: how many, their id and the first one.
 */
public class CommentData {
    public int count;
    public String commentId;
    public String firstComment;
}
