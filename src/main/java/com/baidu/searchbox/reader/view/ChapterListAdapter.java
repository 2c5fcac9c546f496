/*
 * Backs the chapter catalog list. The constructor reads the current ReaderContext once to learn
 * whether the book is free or a local TXT file and which chapter is current, and keeps the event
 * listener from the global event hub. Each row shows the chapter title, colored for the current,
 * unavailable or normal case, a label for removed, free or limited-free chapters, and an offline
 * label that the host answers from the chapter key. Row positions map to chapter indexes directly
 * unless reverseOrder is false, which flips them; the mapped index is what gets bound, stored on
 * the row and later compared with currentIndex. A click forwards the chapter index to the menu
 * listener and then reports a catalog-click event, plus a chapter-switch event when a different
 * chapter was chosen.
 */
package com.baidu.searchbox.reader.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;
import com.example.novelaarmerge.R$string;

import java.util.ArrayList;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.reader.chapter.ChapterCollection;
import app.reader.chapter.ChapterCollection.ChapterItem;

import reader.model.ReaderHost;
import sdk.core.novel.reader.state.AppState;
import app.reader.menu.ResourceUtils;
import app.reader.menu.ChapterRefreshTask;
import sdk.core.novel.reader.event.ReaderEventListener;

import util.text.NetworkChecker;

import host.novel.reader.book.DeviceState;
import host.novel.reader.book.event.ReaderEvent;
import host.novel.reader.book.event.ReaderEventHub;

import engine.reader.core.context.ReaderContext;
import reader.platform.content.BookReadType;

public class ChapterListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public Context context;
    public ReaderEventListener callback;
    public BMenuView.MenuListener listener;
    /**
     * Stays null until assigned from outside; while null getCount returns 0 and the index helpers
     * fall back to their defaults.
     */
    public ArrayList<ChapterItem> chapters;
    /**
     * A negative value makes getCount return 0, so the list shows no rows.
     */
    public int currentIndex;
    public int backgroundRes;
    public int normalColor;
    public int currentColor;
    public int freeColor;
    public int offlineColor;
    public int unavailableColor;
    public boolean localBook = false;

    public ChapterListAdapter(Context context2) {
        this.context = context2;
        this.inflater = (LayoutInflater) context2.getSystemService("layout_inflater");
        ReaderContext ctx = (ReaderContext) AppState.current;
        if (ctx != null) {
            Book book = ctx.book;
            // A book whose free flag is "0" is treated as paid; freeBook's initializer runs before
            // this constructor body despite being declared further down, so the false set here is
            // kept.
            if (book != null && TextUtils.equals("0", book.getFree())) {
                this.freeBook = false;
            }
            if (book != null && book.getReadType() == BookReadType.LOCAL_TXT) {
                this.localBook = true;
            } else {
                this.localBook = false;
            }
            this.currentIndex = ctx.getCurrentChapterIndex();
        }
        // Captured once, so a listener registered on the hub later is not used by this adapter.
        callback = ReaderEventHub.sInstance.eventListener;
    }

    /**
     * A null callback drops the event silently.
     */
    public static void reportEvent(ChapterListAdapter adapter, ReaderEvent event, String[] args) {
        ReaderEventListener callback = adapter.callback;
        if (callback != null) {
            callback.onEvent(event, args);
        }
    }

    public final ChapterClickListener itemClickListener = new ChapterClickListener();
    /**
     * True maps positions straight to chapter indexes; false reverses them, so with 10 chapters
     * position 0 shows chapter 9.
     */
    public boolean reverseOrder = true;

    public class ChapterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The tag holds the chapter index after the order mapping, not the raw row position.
            int i = ((Integer) view.getTag(R$id.chapter_list_item_position)).intValue();
            ReaderContext ctx = (ReaderContext) AppState.current;
            // A cache failure from the listener is passed to the context's cache error handler,
            // and the events below are still reported.
            try {
                ChapterListAdapter.this.listener.onItemClick(i);
            } catch (CachedCharStorageException e) {
                if (ctx != null) {
                    ctx.onCacheError(null);
                }
            }
            if (ctx != null) {
                Book book = ctx.book;
                if (book != null) {
                    boolean differentChapter = (i == ChapterListAdapter.this.currentIndex) ? false : true;
                    // The position of the read type selects the type code sent with the events.
                    switch (book.getReadType().ordinal()) {
                        // Ordinal 0 sends code 1, ordinal 1 sends 0, ordinals 2 to 4 send their
                        // own ordinal, and any other ordinal reports nothing; the switch event is
                        // sent only when the clicked chapter differs from currentIndex.
                        case 0:
                            ChapterListAdapter.reportEvent(ChapterListAdapter.this, ReaderEvent.EVENT_CLICK_CATALOG_ITEM, new String[]{String.valueOf(1)});
                            if (differentChapter) {
                                ChapterListAdapter.reportEvent(ChapterListAdapter.this, ReaderEvent.EVENT_SWITCH_CHAPTER, new String[]{String.valueOf(1)});
                                return;
                            }
                            return;
                        case 1:
                            ChapterListAdapter.reportEvent(ChapterListAdapter.this, ReaderEvent.EVENT_CLICK_CATALOG_ITEM, new String[]{String.valueOf(0)});
                            if (differentChapter) {
                                ChapterListAdapter.reportEvent(ChapterListAdapter.this, ReaderEvent.EVENT_SWITCH_CHAPTER, new String[]{String.valueOf(0)});
                                return;
                            }
                            return;
                        case 2:
                            ChapterListAdapter.reportEvent(ChapterListAdapter.this, ReaderEvent.EVENT_CLICK_CATALOG_ITEM, new String[]{String.valueOf(2)});
                            if (differentChapter) {
                                ChapterListAdapter.reportEvent(ChapterListAdapter.this, ReaderEvent.EVENT_SWITCH_CHAPTER, new String[]{String.valueOf(2)});
                                return;
                            }
                            return;
                        case 3:
                            ChapterListAdapter.reportEvent(ChapterListAdapter.this, ReaderEvent.EVENT_CLICK_CATALOG_ITEM, new String[]{String.valueOf(3)});
                            if (differentChapter) {
                                ChapterListAdapter.reportEvent(ChapterListAdapter.this, ReaderEvent.EVENT_SWITCH_CHAPTER, new String[]{String.valueOf(3)});
                                return;
                            }
                            return;
                        case 4:
                            ChapterListAdapter.reportEvent(ChapterListAdapter.this, ReaderEvent.EVENT_CLICK_CATALOG_ITEM, new String[]{String.valueOf(4)});
                            if (differentChapter) {
                                ChapterListAdapter.reportEvent(ChapterListAdapter.this, ReaderEvent.EVENT_SWITCH_CHAPTER, new String[]{String.valueOf(4)});
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
            }
        }
    }

    public static class ChapterViewHolder {
        public TextView nameView;
        public TextView freeView;
        public TextView offlineView;
    }

    public boolean freeBook = true;

    public void setListener(BMenuView.MenuListener menuListener) {
        this.listener = menuListener;
    }

    /**
     * The refresh task runs on the UI thread of the top activity; if there is none the loaded
     * collection is dropped.
     */
    public void notifyChaptersLoaded(ChapterCollection cc) {
        Activity ctx = ResourceUtils.getTopActivity();
        if (ctx != null) {
            ctx.runOnUiThread(new ChapterRefreshTask(this, cc));
        }
    }

    /**
     * Returns "" for a missing list, an index out of range, a null item or an empty title.
     */
    public final String getChapterTitle(int i) {
        if (!(this.chapters == null || i < 0 || i >= chapters.size())) {
            ChapterItem chapterItem = chapters.get(i);
            if (!(chapterItem == null || TextUtils.isEmpty(chapterItem.title))) {
                return chapterItem.title;
            }
        }
        return "";
    }

    @Override
    public int getCount() {
        if (this.chapters == null || this.currentIndex < 0) {
            return 0;
        }
        return this.chapters.size();
    }

    @Override
    public Object getItem(int i) {
        // Uses the same flip as getView so the returned title matches the row at that position.
        if (!this.reverseOrder) {
            // Only reached with a non-null list, since getCount is 0 while chapters is null.
            i = (this.chapters.size() - i) - 1;
        }
        return getChapterTitle(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R$layout.bdreader_chapter_list_item, viewGroup, false);
            ChapterViewHolder chapterViewHolder = new ChapterViewHolder();
            chapterViewHolder.nameView = view.findViewById(R$id.chapter_name);
            chapterViewHolder.freeView = view.findViewById(R$id.chapter_free);
            chapterViewHolder.offlineView = view.findViewById(R$id.chapter_offline);
            // Starts GONE; bindView sets its text and color but changes its visibility only for
            // local books.
            chapterViewHolder.offlineView.setVisibility(8);
            view.setTag(chapterViewHolder);
        }
        // Reapplied on every bind because recycled rows may come from an adapter state with
        // another background.
        view.setBackgroundResource(this.backgroundRes);
        if (!this.reverseOrder) {
            i = (this.chapters.size() - i) - 1;
        }
        bindView(i, view);
        return view;
    }

    public void setReverseOrder(boolean z) {
        this.reverseOrder = z;
    }

    public void setBackgroundRes(int i) {
        this.backgroundRes = i;
    }

    public void setCurrentIndex(int i) {
        this.currentIndex = i;
    }

    public void setNormalColor(int i) {
        this.normalColor = i;
    }

    public void setCurrentColor(int i) {
        this.currentColor = i;
    }

    public void setFreeColor(int i) {
        this.freeColor = i;
    }

    public void setOfflineColor(int i) {
        this.offlineColor = i;
    }

    public void setUnavailableColor(int i) {
        this.unavailableColor = i;
    }

    public final void bindView(int i, View view) {
        String[] split;
        ChapterViewHolder chapterViewHolder = (ChapterViewHolder) view.getTag();
        chapterViewHolder.nameView.setText(NetworkChecker.ellipsize(getChapterTitle(i), 16, 35));
        // The current chapter takes precedence, then unavailable chapters, then the normal color.
        chapterViewHolder.nameView.setTextColor(i == this.currentIndex ? this.currentColor : isUnavailable(i) ? this.unavailableColor : this.normalColor);
        chapterViewHolder.offlineView.setTextColor(this.offlineColor);
        boolean z = false;
        // Unavailable chapters show the removal label and skip the free and limited-free label
        // logic entirely.
        if (isUnavailable(i)) {
            chapterViewHolder.freeView.setTextColor(this.unavailableColor);
            chapterViewHolder.freeView.setVisibility(0);
            chapterViewHolder.freeView.setText("已下架");
        } else {
            chapterViewHolder.freeView.setTextColor(this.freeColor);
            // The free label appears only in a paid book on a chapter whose own flag marks it
            // free.
            if (this.freeBook || !isFreeChapter(i)) {
                chapterViewHolder.freeView.setVisibility(8);
            } else {
                chapterViewHolder.freeView.setVisibility(0);
                chapterViewHolder.freeView.setText(R$string.bdreader_chapter_free);
            }
            // Local books make both labels INVISIBLE (4), keeping their space; otherwise a
            // limited-free host forces the label visible, showing the free text for free chapters
            // and the limited-free text for the rest.
            if (this.localBook) {
                chapterViewHolder.freeView.setVisibility(4);
                chapterViewHolder.offlineView.setVisibility(4);
            } else {
                ReaderContext ctx = (ReaderContext) AppState.current;
                if (ctx != null) {
                    Book book = ctx.book;
                    ReaderHost host = DeviceState.getInstance(context).host;
                    if (!(book == null || host == null || !host.isLimitedFree())) {
                        chapterViewHolder.freeView.setVisibility(0);
                        if (isFreeChapter(i)) {
                            chapterViewHolder.freeView.setText(R$string.bdreader_chapter_free);
                        } else {
                            chapterViewHolder.freeView.setText(R$string.bdreader_book_limit_free);
                        }
                    }
                }
            }
        }
        // The chapter key must split on "|" into exactly two parts, which are passed to the host;
        // any other shape, a missing host or an out-of-range index gives the not-offline text.
        if (this.chapters != null && i >= 0 && i < this.chapters.size()) {
            ChapterItem chapterItem = this.chapters.get(i);
            if (!(chapterItem == null || TextUtils.isEmpty(chapterItem.chapterKey) || (split = chapterItem.chapterKey.split("\\|")).length != 2)) {
                ReaderHost host2 = DeviceState.getInstance(context).host;
                if (host2 != null) {
                    z = host2.isChapterOffline(split[0], split[1]);
                }
            }
        }
        chapterViewHolder.offlineView.setText(z ? R$string.bdreader_chapter_offline : R$string.bdreader_chapter_unoffline);
        // Read back by ChapterClickListener, which compares it with currentIndex.
        view.setTag(R$id.chapter_list_item_position, Integer.valueOf(i));
        view.setOnClickListener(this.itemClickListener);
    }

    /**
     * Only an item whose free flag equals "0" counts as paid; out-of-range indexes, null items and
     * any other flag, null included, count as free.
     */
    public final boolean isFreeChapter(int i) {
        if (this.chapters == null || i < 0 || i >= this.chapters.size()) {
            return true;
        }
        ChapterItem chapterItem = this.chapters.get(i);
        if (chapterItem == null || !TextUtils.equals(chapterItem.free, "0")) {
            return true;
        }
        return false;
    }

    /**
     * Chapters with status 2 or 3 are unavailable; out-of-range indexes and null items are not.
     */
    public final boolean isUnavailable(int i) {
        if (this.chapters == null || i < 0 || i >= this.chapters.size()) {
            return false;
        }
        ChapterItem chapterItem = this.chapters.get(i);
        if (chapterItem == null || !(chapterItem.status == 2
                || chapterItem.status == 3)) {
            return false;
        }
        return true;
    }

}
