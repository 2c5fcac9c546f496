/*
 * Checks the reader's two comment entries. The chapter-end card shows a count, the first comment
 * or an invitation; it takes its color from the reader theme, opens comments on click and leaves
 * the event bus when removed. The pay-preview entry requests comments when none are given and
 * cancels when removed. The listener below records each call as a string so the order can be
 * checked.
 */
package com.baidu.searchbox.novel.hudong.comment.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.baidu.searchbox.reader.ReaderPluginApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ad.state.feed.bean.model.CommentData;
import app.novel.comment.action.CommentActionListener;
import app.novel.event.NovelEventBus;

@RunWith(RobolectricTestRunner.class)
public class CommentEntryTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();
    /**
     * Records requestComment as "request", openComment as "open" plus the id, and cancel as
     * "cancel".
     */
    private final CommentActionListener reader = new CommentActionListener() {
        @Override
        public void requestComment(View entry) {
            calls.add("request");
        }

        @Override
        public void openComment(String commentId) {
            calls.add("open " + commentId);
        }

        @Override
        public void cancel() {
            calls.add("cancel");
        }
    };

    private static CommentData comments(int count, String id, String first) {
        CommentData data = new CommentData();
        data.count = count;
        data.commentId = id;
        data.firstComment = first;
        return data;
    }

    @Test
    public void chapterEndEntryShowsTheCountOrAnInvitationAndOpensTheComments() {
        // The theme is set before the card is made, and the card's background is expected to be
        // that theme's color.
        ReaderPluginApi.getInstance().setReaderTheme("parchment");
        NovelChapterEndCommentView entry = new NovelChapterEndCommentView(activity);
        assertEquals(0xffede0c6, ((GradientDrawable) entry.cardView.getBackground()).getColor().getDefaultColor());

        // No comments and no first comment show the invitation, a first comment shows its text,
        // and 12345 comments show "1.2".
        entry.bindComment(comments(0, "c1", null));
        assertEquals("快来占领本章首评", entry.midTextView.getText().toString());
        entry.bindComment(comments(0, "c1", "First!"));
        assertEquals("First!", entry.midTextView.getText().toString());
        entry.bindComment(comments(12345, "c2", "First!"));
        assertEquals("1.2", entry.midTextView.getText().toString());

        entry.listener = reader;
        // The click opens the id of the last bound data, c2.
        entry.cardView.performClick();
        assertEquals(List.of("open c2"), calls);

        // Attaching the card and then replacing it detaches it, after which it must no longer be
        // among the bus subscribers.
        activity.setContentView(entry);
        activity.setContentView(new View(activity));
        assertFalse(NovelEventBus.getInstance().subscribers.contains(entry));
    }

    @Test
    public void payPreviewEntryAsksForMissingCommentsAndStopsWhenRemoved() {
        NovelPayPreviewCommentView entry = new NovelPayPreviewCommentView(activity);
        activity.setContentView(entry);
        // Null data makes the entry request comments. Data with 9999 then shows "1", rebinding
        // with 42 shows "42", a click opens c3 and detaching cancels, all in that order.
        entry.showComment(null, reader);
        entry.showComment(comments(9999, "c3", null), reader);
        assertEquals("1", entry.textView.getText().toString());
        entry.bindComment(comments(42, "c3", null));
        assertEquals("42", entry.textView.getText().toString());
        entry.performClick();
        activity.setContentView(new View(activity));
        assertEquals(List.of("request", "open c3", "cancel"), calls);
    }
}
