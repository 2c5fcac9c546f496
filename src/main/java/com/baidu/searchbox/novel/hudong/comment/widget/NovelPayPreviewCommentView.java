/*
 * Shows the comment entry on a pay-preview page: a card with an icon and a text holding the
 * comment count. showComment is the full entry point. It stores the action listener and logs a
 * show event. It then either binds the given data or, when the data has no comment id, asks the
 * listener to request it for this view. bindComment binds data directly, without those steps.
 */
package com.baidu.searchbox.novel.hudong.comment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R$color;
import com.example.novelaarmerge.R$drawable;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;

import java.math.RoundingMode;
import java.text.NumberFormat;

import app.ad.state.feed.bean.model.CommentData;
import app.novel.comment.action.CommentActionListener;
import app.novel.comment.listener.PayPreviewClickListener;
import app.novel.ui.color.ColorUtil;
import app.novel.util.AppUtils;
import app.novel.util.Utils.LogBuilder;

public class NovelPayPreviewCommentView extends BaseNovelCustomView {
    public RelativeCardView cardView;
    public ImageView iconView;
    public TextView textView;

    /**
     * Set only by showComment; read by getListener and cancelled on detach.
     */
    public CommentActionListener listener;
    public String commentId;

    public NovelPayPreviewCommentView(Context context) {
        super(context, null);
    }

    @Override
    public boolean isThemeAware() {
        // Returns true, unlike the chapter-end view.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R$layout.novel_view_pay_preview_comment;
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
    }

    @Override
    public void initViews() {
        cardView = (RelativeCardView) findViewById(R$id.rcv_root_view);
        iconView = (ImageView) findViewById(R$id.iv_icon);
        textView = (TextView) findViewById(R$id.tv_text);
    }

    @Override
    public void initListeners() {
        // The click listener sits on the whole view, not just the card.
        setOnClickListener(new PayPreviewClickListener(this));
    }

    @Override
    public void onThemeChanged() {
        if (cardView != null) {
            // All colors come from resources through ColorUtil, so no reader-theme lookup is
            // needed here.
            cardView.setCardBackgroundColor(ColorUtil.getColor(R$color.NC215));
        }
        if (iconView != null) {
            iconView.setImageDrawable(ColorUtil.getDrawable(R$drawable.novel_pay_preview_comment_icon));
        }
        if (textView != null) {
            textView.setTextColor(ColorUtil.getColor(R$color.NC1));
        }
    }

    @Override
    public void initData() {
    }

    public void bindComment(CommentData data) {
        setCommentData(data);
    }

    private void setCommentData(CommentData data) {
        int count = 0;
        if (data != null) {
            count = data.count;
            // Null data leaves the count at 0, which gives empty text, and keeps the old
            // commentId.
            commentId = data.commentId;
        }
        if (textView != null) {
            String text = null;
            if (count <= 0) {
                text = "";
            } else if (count < 9999) {
                // 评论数小于9999时，直接展示具体数值
                text = LogBuilder.concat("", count);
            } else {
                // 不小于9999时，按万为单位展示一位小数
                NumberFormat format = NumberFormat.getNumberInstance();
                // The threshold is one lower than in the chapter-end view: 9999 lands here, and
                // 9999 / 10000.0 = 0.9999 rounds half-up to "1". 12345 shows as "1.2".
                format.setMaximumFractionDigits(1);
                format.setRoundingMode(RoundingMode.HALF_UP);
                text = LogBuilder.builder("")
                        .append(format.format(count / 10000.0))
                        .append("").toString();
            }
            textView.setText(text);
        }
    }

    public static CommentActionListener getListener(NovelPayPreviewCommentView view) {
        return view.listener;
    }

    public static String getCommentId(NovelPayPreviewCommentView view) {
        return view.commentId;
    }

    public void showComment(CommentData data, CommentActionListener listener) {
        this.listener = listener;
        if (listener != null) {
            // The show event is logged whenever a listener is given, whether or not data ends up
            // bound.
            AppUtils.logEvent("novel", "show", "readpage", "chapterscomment", null);
        }
        // Without a comment id nothing is bound now. The listener is asked to fetch data for this
        // view, and the early return leaves the current text as it is.
        if (data == null || TextUtils.isEmpty(data.commentId)) {
            if (listener != null) {
                listener.requestComment(this);
            }
            return;
        }
        setCommentData(data);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the listener stored by showComment when the view leaves the window.
        if (listener != null) {
            listener.cancel();
        }
    }
}
