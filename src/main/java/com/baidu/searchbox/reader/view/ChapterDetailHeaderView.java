/*
 * Header for a chapter detail panel that shows the current book's title, author, chapter count,
 * relative update time and cover. The three-argument constructor inflates the layout into this
 * view, looks up the child views, attaches the close and whole-header click listeners, then runs
 * bindData once; bindData has to come after bindViews because it writes into the looked-up fields.
 * Book data comes from the ReaderContext held in AppState.current, and author, cover URL and
 * update time are parsed from the book's extraInfo JSON. Local TXT books get a bundled cover, a
 * fixed author text, hidden update lines and a skip-icon-free title, and the cover overlay is
 * shown for them only under the dark theme. applyTheme recolors the texts, swaps the day or night
 * close icon and reapplies the local-TXT rules.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.viewpager.ReaderPagerTabBar;
import com.example.novelaarmerge.R$color;
import com.example.novelaarmerge.R$drawable;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;
import com.example.novelaarmerge.R$string;

import java.text.DecimalFormat;

import org.geometerplus.fbreader.book.Book;
import org.json.JSONObject;

import app.reader.chapter.ChapterCollection;

import sdk.novel.core.base.theme.color.ColorUtil;
import reader.model.ReaderHost;
import sdk.core.novel.reader.state.AppState;
import app.reader.menu.ResourceUtils;
import app.reader.menu.HeaderCloseClickListener;
import app.reader.menu.HeaderClickListener;

import reader.info.BookInfo;
import host.novel.reader.book.DeviceState;

import engine.reader.core.context.ReaderContext;
import reader.platform.content.BookReadType;

public class ChapterDetailHeaderView extends RelativeLayout {

    public TextView titleView;
    public TextView authorView;
    public TextView updateChapterView;
    public TextView updateTimeView;
    public FrameLayout posterContainer;
    public ImageView closeButton;
    public View coverView;

    /**
     * Set through setCloseListener, which ignores null so that an earlier listener stays in place.
     */
    public ReaderPagerTabBar.OnCloseListener closeListener;

    public ChapterDetailHeaderView(Context context) {
        this(context, (AttributeSet) null);
    }

    public ChapterDetailHeaderView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public void bindData() {
        BookInfo book = getBookInfo();
        this.titleView.setText(book.name);
        this.authorView.setText(getAuthor(book));
        // The count comes from getChapterSize as a string, which is "0" for local TXT books or
        // when there is no reading context.
        this.updateChapterView.setText(String.format("连载至%s章", new Object[]{getChapterSize()}));
        // The stored value is in seconds, so it is multiplied by 1000 before subtracting from the
        // current time in milliseconds; a value stored 1000 seconds ago gives 1,000,000 ms, which
        // formatUpdateTime shows as 16 minutes. A result of 0 (missing key or parse failure)
        // leaves the label empty.
        long lastUpdateTime = getLastUpdateTime(book);
        String updateTime = lastUpdateTime == 0
                ? ""
                : formatUpdateTime(getContext(), System.currentTimeMillis() - (lastUpdateTime * 1000));
        // The prefix is added only to a non-empty result, so an elapsed time of zero or less
        // leaves the label blank.
        if (!TextUtils.isEmpty(updateTime)) {
            updateTime = String.format("更新于%s", new Object[]{updateTime});
        }
        this.updateTimeView.setText(updateTime);
        // Without a host no cover is added and the local-TXT adjustments below are not applied
        // either, since they sit inside this check.
        ReaderHost readerHost = DeviceState.getInstance(getContext()).host;
        if (readerHost != null) {
            // The host builds the cover view from the URL and may return null, in which case
            // nothing is added unless the local-TXT branch replaces it.
            View view = readerHost.createView("GET_ROUND_IMAGE_VIEW", getCoverImageUrl(book));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            // For local TXT books the host's view is discarded for a bundled cover, the author set
            // above is overwritten, both update lines become GONE (8), and the overlay is VISIBLE
            // (0) only under the dark theme.
            if (isLocalTxt()) {
                Drawable drawable = getResources().getDrawable(R$drawable.bdreader_txt_cover);
                view = new ImageView(getContext());
                ((ImageView) view).setImageDrawable(drawable);
                this.authorView.setText(R$string.bdreader_txt_author);
                this.updateChapterView.setVisibility(8);
                this.updateTimeView.setVisibility(8);
                this.coverView.setVisibility(isDarkTheme() ? 0 : 8);
            }
            if (view != null) {
                this.posterContainer.addView(view, layoutParams);
            }
        }
    }

    public ChapterDetailHeaderView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // 0 is a fully transparent color, so the layout inflated below supplies the visible
        // background.
        setBackgroundColor(0);
        LayoutInflater.from(context).inflate(R$layout.novel_chapter_detail_header, this, true);
        bindViews();

        this.closeButton.setOnClickListener(new HeaderCloseClickListener(this));
        setOnClickListener(new HeaderClickListener(this));

        bindData();
    }

    public final void bindViews() {
        this.posterContainer = (FrameLayout) findViewById(R$id.novel_chapter_detail_riv_poster);
        this.titleView = (TextView) findViewById(R$id.novel_chapter_detail_tv_title);
        this.authorView = (TextView) findViewById(R$id.novel_chapter_detail_tv_author);
        this.updateChapterView = (TextView) findViewById(R$id.novel_chapter_detail_tv_update_chapter);
        this.updateTimeView = (TextView) findViewById(R$id.novel_chapter_detail_tv_update_time);
        this.closeButton = (ImageView) findViewById(R$id.novel_detail_iv_close);
        this.coverView = findViewById(R$id.novel_chapter_detail_view_cover);
        // Hidden by default; only local TXT books under the dark theme show it.
        this.coverView.setVisibility(View.GONE);
        Drawable skipIconDrawable = null;
        // Non-local books get the skip icon on the right of the title; for local TXT books null is
        // passed, clearing that spot.
        if (isLocalTxt()) {
            this.coverView.setVisibility(isDarkTheme() ? 0 : 8);
        } else {
            skipIconDrawable = ResourceUtils.getDrawable("bdreader_chapter_detail_skip_icon");
        }
        this.titleView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, skipIconDrawable, (Drawable) null);
    }

    /**
     * Returns false when there is no current reading context or it holds no book.
     */
    public final boolean isLocalTxt() {
        ReaderContext ctx = (ReaderContext) AppState.current;
        if (ctx != null) {
            Book fbBook = ctx.book;
            return fbBook != null && fbBook.getReadType() == BookReadType.LOCAL_TXT;
        }
        return false;
    }

    /**
     * Returns an empty BookInfo rather than null when there is no context or book, so bindData can
     * read its name directly.
     */
    private BookInfo getBookInfo() {
        BookInfo book = new BookInfo();
        ReaderContext ctx = (ReaderContext) AppState.current;
        if (ctx == null) {
            return book;
        }
        Book fbBook = ctx.book;
        if (fbBook != null) {
            book = fbBook.createBookInfo();
        }
        return book;
    }

    /**
     * z true selects the day close icon and false the night one; the text colors come from the GC1
     * and GC4 theme colors.
     */
    public void applyTheme(boolean z) {
        getContext();
        int titleColor = ColorUtil.getColor(R$color.GC1);
        getContext();
        int detailColor = ColorUtil.getColor(R$color.GC4);
        this.titleView.setTextColor(titleColor);
        this.authorView.setTextColor(detailColor);
        this.updateChapterView.setTextColor(detailColor);
        this.updateTimeView.setTextColor(detailColor);
        if (z) {
            this.closeButton.setImageResource(R$drawable.bdreader_chapter_menu_close_day);
        } else {
            this.closeButton.setImageResource(R$drawable.bdreader_chapter_menu_close_night);
        }

        // Repeats the local-TXT rules from bindViews so the overlay and skip icon follow a theme
        // switch.
        Drawable skipIconDrawable = null;
        if (isLocalTxt()) {
            this.coverView.setVisibility(isDarkTheme() ? 0 : 8);
        } else {
            skipIconDrawable = ResourceUtils.getDrawable("bdreader_chapter_detail_skip_icon");
        }
        this.titleView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, skipIconDrawable, (Drawable) null);
    }

    public final boolean isDarkTheme() {
        ReaderContext readerContext = (ReaderContext) AppState.current;

        if (readerContext != null) {
            // Only the theme named "defaultDark" counts as dark; with no reading context the
            // result is false.
            return readerContext.getThemeName().equals("defaultDark");
        }
        return false;
    }

    /**
     * Any failure reading extraInfo or the "last_update_time" key is caught and logged, leaving 0,
     * which bindData treats as no update time.
     */
    public long getLastUpdateTime(BookInfo book) {
        if (book == null) {
            return 0;
        }
        String extra = book.extraInfo;
        long pubTimestamp = 0;
        try {
            pubTimestamp = new JSONObject(extra).getLong("last_update_time");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pubTimestamp;
    }

    /**
     * Returns null for a null book and also when extraInfo cannot be parsed or has no "author"
     * key, the exception being logged.
     */
    public String getAuthor(BookInfo book) {
        if (book == null) {
            return null;
        }
        String extra = book.extraInfo;
        String author = null;
        try {
            author = new JSONObject(extra).getString("author");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return author;
    }

    /**
     * Counts the chapters in the context's collection, but reports "0" for local TXT books, for a
     * missing collection and when there is no context.
     */
    public String getChapterSize() {
        int chapterNum = 0;
        ReaderContext readerContext = (ReaderContext) AppState.current;
        if (readerContext != null) {
            ChapterCollection cc = readerContext.getChapterCollection();
            if (cc != null) {
                chapterNum = cc.chapters.size();
            }
            if (isLocalTxt()) {
                chapterNum = 0;
            }
        }
        return String.valueOf(chapterNum);
    }

    // Turns an elapsed time in milliseconds into a relative "updated ... ago" text.
    public String formatUpdateTime(Context context, long updateTimeMSec) {
        // "#" prints whole numbers; each bucket below divides with integer arithmetic first, so
        // 119,999 ms gives 1 minute.
        DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#");
        String updateTimeStr = "";
        // Buckets: zero or less gives "", under 60,000 ms the "now" text, under 3,600,000 ms
        // minutes, under 86,400,000 ms hours, under 2,592,000,000 ms (30 days) days, and anything
        // longer the month text. For example 7,200,000 ms falls in the hour bucket and gives "2"
        // plus the hour suffix.
        if (updateTimeMSec > 0) {
            if (updateTimeMSec >= 60000) {
                if ((updateTimeMSec < 60000) || (updateTimeMSec >= 3600000)) {
                    if (updateTimeMSec < 3600000 || updateTimeMSec >= 86400000) {
                        if (updateTimeMSec < 86400000 || updateTimeMSec >= 2592000000L) {
                            return context.getString(R$string.bdreader_update_month);
                        }
                        return (DECIMAL_FORMAT.format(updateTimeMSec / 86400000)) + context.getString(R$string.bdreader_update_day);
                    }
                    return (DECIMAL_FORMAT.format(updateTimeMSec / 3600000)) + context.getString(R$string.bdreader_update_hour);
                }
                return (DECIMAL_FORMAT.format(updateTimeMSec / 60000)) + context.getString(R$string.bdreader_update_minute);
            }
            return context.getString(R$string.bdreader_update_now);
        }
        return updateTimeStr;
    }

    public void setCloseListener(ReaderPagerTabBar.OnCloseListener listener) {
        if (listener != null) {
            this.closeListener = listener;
        }
    }

    /**
     * The URL is handed to the host's view factory in bindData; null is returned for a null book
     * or when "cover_image_url" cannot be read.
     */
    public String getCoverImageUrl(BookInfo book) {
        if (book == null) {
            return null;
        }
        String extra = book.extraInfo;
        String coverImageUrl = null;
        try {
            coverImageUrl = new JSONObject(extra).getString("cover_image_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coverImageUrl;
    }
}
