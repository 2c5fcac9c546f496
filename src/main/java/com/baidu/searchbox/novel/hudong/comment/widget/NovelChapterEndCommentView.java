/*
 * Shows the comment entry card at the end of a chapter: an icon, a middle text with either the
 * comment count or a prompt, a right text and an arrow. initViews looks up the children, and every
 * later method null-checks them. onThemeChanged recolors them, taking the card background from the
 * reader theme name. When attached, the view subscribes to the event bus and registers a
 * ThemeChangedEvent listener. On detach it cancels the action listener and unsubscribes.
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
import app.novel.comment.listener.CommentClickListener;
import app.novel.comment.listener.CommentRefreshListener;
import app.novel.context.AppContext;
import app.novel.event.NovelEventBus;
import app.novel.log.NovelLogger;
import app.novel.ui.color.ColorUtil;
import app.novel.util.AppUtils;
import app.novel.util.Utils.LogBuilder;
import app.story.loader.ThemeChangedEvent;

import app.novel.runtime.reflect.DeviceState;

public class NovelChapterEndCommentView extends BaseNovelCustomView {
    public RelativeCardView cardView;
    public ImageView iconView;
    public TextView midTextView;
    public TextView rightTextView;
    public ImageView arrowView;

    /**
     * Only read in this class: by getListener, and on detach, where it is cancelled.
     */
    public CommentActionListener listener;
    /**
     * Last comment id from bindComment; it keeps its old value when the data is null.
     */
    public String commentId;

    public NovelChapterEndCommentView(Context context) {
        super(context, null);
    }

    @Override
    public boolean isThemeAware() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R$layout.novel_view_chapter_end_comment;
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
    }

    @Override
    public void initViews() {
        cardView = (RelativeCardView) findViewById(R$id.rcv_root_view);
        iconView = (ImageView) findViewById(R$id.iv_icon);
        midTextView = (TextView) findViewById(R$id.tv_mid_text);
        rightTextView = (TextView) findViewById(R$id.tv_right_text);
        arrowView = (ImageView) findViewById(R$id.iv_right_arrow);
    }

    @Override
    public void initListeners() {
        if (cardView != null) {
            // Clicks are taken on the card only, and only if the card was found in the layout.
            cardView.setOnClickListener(new CommentClickListener(this));
        }
    }

    @Override
    public void onThemeChanged() {
        if (cardView != null) {
            // The background comes from the reader theme rather than a color resource, unlike the
            // other parts recolored below.
            cardView.setCardBackgroundColor(getBgColorByCurrentTheme());
        }
        if (iconView != null) {
            iconView.setImageDrawable(ColorUtil.getDrawable(R$drawable.novel_chapter_end_comment_icon));
        }
        if (midTextView != null) {
            midTextView.setTextColor(ColorUtil.getColor(R$color.GC1));
        }
        if (rightTextView != null) {
            rightTextView.setTextColor(ColorUtil.getColor(R$color.GC4));
        }
        if (arrowView != null) {
            arrowView.setImageDrawable(ColorUtil.getDrawable(R$drawable.novel_chapter_end_comment_arrow_right));
        }
    }

    // 根据不同Theme获取背景色
    private int getBgColorByCurrentTheme() {
        try {
            // Reads the reader theme name through a reflective invoke; any exception here falls
            // through to the fallback color at the end.
            DeviceState state = DeviceState.forContext(AppContext.getContext());
            String color = (String) state.invoke("getReaderTheme", new Object[0]);
            // With no theme name, use the same color as the "simple" theme.
            if (TextUtils.isEmpty(color)) {
                return 0xffeaeaea;
            }
            // Each known theme name maps to a fixed ARGB color; unknown names break out and reach
            // the fallback below.
            switch (color) {
                case "defaultDark":
                    return 0xff141414;
                case "gray":
                    return 0xffc3c3c3;
                case "simple":
                    return 0xffeaeaea;
                case "parchment":
                    return 0xffede0c6;
                case "darkyellow":
                    return 0xffdfba8c;
                case "eye_friendly":
                    return 0xffc1dbbf;
                case "memory":
                    return 0xffe3cfd0;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0xffeaeaea;
    }

    @Override
    public void initData() {
        // Registers a CommentRefreshListener for ThemeChangedEvent; onAttachedToWindow registers
        // one again on each attach.
        AppUtils.registerEvent(this, ThemeChangedEvent.class, new CommentRefreshListener(this));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // A failed subscription is logged, not thrown, so attaching still completes and the
            // theme listener below is still registered.
            NovelEventBus.getInstance().subscribe(this);
        } catch (Exception e) {
            NovelLogger.error(e.toString());
        }
        AppUtils.registerEvent(this, ThemeChangedEvent.class, new CommentRefreshListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the action listener, then leaves the event bus joined in onAttachedToWindow.
        if (listener != null) {
            listener.cancel();
        }
        NovelEventBus.getInstance().unsubscribe(this);
    }

    public void bindComment(CommentData data) {
        setCommentData(data);
    }

    private void setCommentData(CommentData data) {
        int count = 0;
        String firstComment = null;
        if (data != null) {
            // With null data the count stays 0 and the first comment stays null, so the prompt is
            // shown, and commentId keeps its old value.
            count = data.count;
            firstComment = data.firstComment;
            commentId = data.commentId;
        }
        if (midTextView != null) {
            String text = null;
            // 无评论时展示提示文案，缺省为首评引导
            if (count <= 0) {
                if (TextUtils.isEmpty(firstComment)) {
                    text = "快来占领本章首评";
                } else {
                    text = firstComment;
                }
            } else if (count <= 9999) {
                // 评论数在[1-9999]时，直接展示具体数值
                text = LogBuilder.concat("", count);
            } else {
                // 大于9999时，按万为单位展示一位小数
                NumberFormat format = NumberFormat.getNumberInstance();
                // Examples: 12345 becomes 1.2345 and shows as "1.2"; 15600 becomes 1.56 and rounds
                // half-up to "1.6"; 10000 gives 1.0 and shows as "1", since trailing zeros are
                // dropped. Grouping is on, so 12345678 shows as "1,234.6" in an English locale.
                format.setMaximumFractionDigits(1);
                format.setRoundingMode(RoundingMode.HALF_UP);
                text = LogBuilder.builder("")
                        .append(format.format(count / 10000.0))
                        .append("").toString();
            }
            midTextView.setText(text);
        }

        if (rightTextView != null) {
            rightTextView.setText(count == 0 ? "" : "");
        }
    }

    /**
     * Static accessors that let code outside the class read the listener and commentId fields.
     */
    public static CommentActionListener getListener(NovelChapterEndCommentView view) {
        return view.listener;
    }

    public static String getCommentId(NovelChapterEndCommentView view) {
        return view.commentId;
    }
}
