/*
 * Fetches a book's catalog, builds ChapterGroupItem blocks of ChapterItem entries, and flattens
 * them into rows, the list the RecyclerView reads: each group row followed by its chapters when
 * expanded. groups holds the selection state. Every toggle changes chapter statuses, recomputes
 * the group's status from its chapters, redraws, and reports the selection to itemListener.
 * loadChapters must run first, since it sets bookId and the other methods work on what its
 * callback fills in.
 */
package ixvetro.framework.core.widget.download.list.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.novel.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import java.util.ArrayList;

import app.story.loader.model.Catalog;
import ixvetro.client.core.reader.request.net.BaseRequest;
import ixvetro.framework.core.widget.download.list.status.CheckStatus;
import novel.core.lib.reader.ReaderUtils;
import novel.core.reader.story.model.ResourceItem;
import novel.core.reader.story.task.CatalogRequest;
import sdk.core.novel.module.download.data.bean.ChapterGroupItem;
import sdk.core.novel.module.download.data.bean.ChapterItem;
import sdk.core.novel.module.download.data.bean.DownloadItem;
import sdk.core.novel.module.download.data.manager.DownloadListManager;
import sdk.core.novel.module.download.page.DownloadItemListener;
import sdk.core.novel.module.model.pay.bean.MultiDownloadInfo;

/**
 * The rows of the chapter download list: the book's catalog from the novel server in groups of 50 chapters, each
 * group followed by its chapters while it is expanded. A tap on a chapter checks or unchecks it, on a group's
 * icon all its chapters, on a group's row it expands or collapses it; downloaded chapters cannot be checked. Each
 * change of the selection goes to the item listener.
 */
public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.Holder> {
    /**
     * Chapter i joins group i / 50, so 120 chapters make groups of 50, 50 and 20.
     */
    public static final int GROUP_SIZE = 50;
    public final NovelDownloadListActivity activity;
    public final RecyclerView recyclerView;
    public DownloadItemListener itemListener;
    public MultiDownloadInfo multiInfo;
    public final ArrayList<ChapterGroupItem> groups = new ArrayList<>();
    /**
     * Rebuilt from groups by buildRows; positions shift whenever a group expands or collapses.
     */
    public final ArrayList<DownloadItem> rows = new ArrayList<>();
    public String bookId;
    public boolean dataReady;
    /**
     * Set by the tap toggles and cleared on each catalog load; checkAll leaves it as it is.
     */
    public boolean userSelected;

    public DownloadListAdapter(Activity activity, RecyclerView recyclerView) {
        // The cast throws unless the activity is a NovelDownloadListActivity, whose shimmer, error
        // view and load notice the adapter drives.
        this.activity = (NovelDownloadListActivity) activity;
        this.recyclerView = recyclerView;
    }

    public void loadChapters(final String bookId) {
        // Stored before the request so that onCatalog and reload use this book.
        this.bookId = bookId;
        CatalogRequest request = new CatalogRequest(ReaderUtils.parseGid(bookId), "");
        request.callback = new BaseRequest.Callback() {
            @Override
            public void onSuccess(Object result) {
                onCatalog((Catalog) result);
            }

            @Override
            public void onFail() {
                // A failure keeps the groups and rows from any earlier load.
                activity.showShimmer(false);
                activity.showNetworkError(true);
            }
        };
        request.execute();
    }

    /**
     * Runs from the catalog callback and replaces all groups, so earlier selections and expanded
     * groups are dropped.
     */
    void onCatalog(Catalog catalog) {
        groups.clear();
        ChapterGroupItem group = null;
        for (int i = 0; i < catalog.items.size(); i++) {
            ResourceItem entry = catalog.items.get(i);
            // i = 0 always opens a group first, so group is never null below.
            if (i % GROUP_SIZE == 0) {
                group = new ChapterGroupItem();
                groups.add(group);
            }
            ChapterItem chapter = new ChapterItem();
            chapter.cid = entry.chapterId;
            chapter.title = entry.title;
            chapter.index = i;
            // Catalog type 2 becomes payType 3, which the chapter tag shows as paid.
            chapter.payType = entry.type == 2 ? 3 : 0;
            chapter.group = group;
            // Downloaded state is read once here; it fixes which chapters can be checked until the
            // next load.
            chapter.status = DownloadListManager.isDownloaded(bookId, chapter.cid)
                    ? CheckStatus.STATUS_DOWNLOADED : CheckStatus.STATUS_NO_CHECK;
            group.chapters.add(chapter);
        }
        // Group statuses are derived only after every chapter is in place.
        for (ChapterGroupItem item : groups) {
            updateGroupStatus(item);
        }
        dataReady = true;
        userSelected = false;
        buildRows();
        activity.showShimmer(false);
        // An empty catalog also shows the network error view.
        activity.showNetworkError(groups.isEmpty());
        NovelDownloadListActivity.onChaptersLoaded(activity);
    }

    /**
     * For example, two groups of 50 with the first expanded give 52 rows: group, 50 chapters,
     * group.
     */
    void buildRows() {
        rows.clear();
        for (ChapterGroupItem group : groups) {
            rows.add(group);
            if (group.expanded) {
                rows.addAll(group.chapters);
            }
        }
        // A full refresh, since any number of rows may have moved.
        notifyDataSetChanged();
    }

    /**
     * Downloaded chapters are left out of the count. With 10 of 50 downloaded, 40 checked gives
     * YES, 0 gives NO and 15 gives PART; all 50 downloaded, or an empty group, gives DOWNLOADED.
     */
    static void updateGroupStatus(ChapterGroupItem group) {
        int checked = 0;
        int open = 0;
        for (ChapterItem chapter : group.chapters) {
            if (chapter.status != CheckStatus.STATUS_DOWNLOADED) {
                open++;
                checked += chapter.status == CheckStatus.STATUS_YES_CHECK ? 1 : 0;
            }
        }
        group.status = open == 0 ? CheckStatus.STATUS_DOWNLOADED : checked == 0 ? CheckStatus.STATUS_NO_CHECK
                : checked == open ? CheckStatus.STATUS_YES_CHECK : CheckStatus.STATUS_PART_CHECK;
    }

    public boolean isDataReady() {
        return dataReady;
    }

    public boolean hasUserSelected() {
        return userSelected;
    }

    public boolean isAllDownloaded(String bookId) {
        // False before any catalog has loaded, or for an empty one.
        if (!dataReady || groups.isEmpty()) {
            return false;
        }
        for (ChapterGroupItem group : groups) {
            if (group.status != CheckStatus.STATUS_DOWNLOADED) {
                return false;
            }
        }
        return true;
    }

    public ArrayList<ChapterItem> getSelectedChapters() {
        // Walks groups rather than rows, so chapters of collapsed groups count too, in catalog
        // order.
        ArrayList<ChapterItem> selected = new ArrayList<>();
        for (ChapterGroupItem group : groups) {
            for (ChapterItem chapter : group.chapters) {
                if (chapter.status == CheckStatus.STATUS_YES_CHECK) {
                    selected.add(chapter);
                }
            }
        }
        return selected;
    }

    /** Checks (STATUS_YES_CHECK) or unchecks every chapter not downloaded; refresh redraws the rows. */
    public void checkAll(CheckStatus status, boolean refresh) {
        // Any status other than STATUS_YES_CHECK unchecks; no selection report is sent and
        // userSelected is untouched.
        for (ChapterGroupItem group : groups) {
            setGroupChecked(group, status == CheckStatus.STATUS_YES_CHECK);
        }
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Downloaded chapters keep their status; the group's status is recomputed afterwards.
     */
    static void setGroupChecked(ChapterGroupItem group, boolean checked) {
        for (ChapterItem chapter : group.chapters) {
            if (chapter.status != CheckStatus.STATUS_DOWNLOADED) {
                chapter.status = checked ? CheckStatus.STATUS_YES_CHECK : CheckStatus.STATUS_NO_CHECK;
            }
        }
        updateGroupStatus(group);
    }

    /** Tells the item listener of the selection and of the whole list's check state. */
    public void refreshSelection() {
        if (itemListener == null) {
            return;
        }
        int checked = 0;
        int open = 0;
        for (ChapterGroupItem group : groups) {
            // A DOWNLOADED group counts as both checked and open; PART groups count as neither.
            // For example, YES, DOWNLOADED, YES gives YES; NO, DOWNLOADED, NO gives NO; any PART
            // gives PART; all DOWNLOADED, or no groups at all, gives YES.
            checked += group.status == CheckStatus.STATUS_YES_CHECK || group.status == CheckStatus.STATUS_DOWNLOADED ? 1 : 0;
            open += group.status == CheckStatus.STATUS_NO_CHECK || group.status == CheckStatus.STATUS_DOWNLOADED ? 1 : 0;
        }
        CheckStatus all = checked == groups.size() ? CheckStatus.STATUS_YES_CHECK
                : open == groups.size() ? CheckStatus.STATUS_NO_CHECK : CheckStatus.STATUS_PART_CHECK;
        itemListener.onSelectionChanged(getSelectedChapters(), all);
    }

    /**
     * Flips one chapter: any status other than YES becomes YES. Downloaded chapters are ignored.
     */
    public void toggleChapter(ChapterItem chapter) {
        if (chapter.status == CheckStatus.STATUS_DOWNLOADED) {
            return;
        }
        chapter.status = chapter.status == CheckStatus.STATUS_YES_CHECK ? CheckStatus.STATUS_NO_CHECK
                : CheckStatus.STATUS_YES_CHECK;
        userSelected = true;
        updateGroupStatus(chapter.group);
        notifyDataSetChanged();
        refreshSelection();
    }

    public void toggleGroup(ChapterGroupItem group) {
        if (group == null || group.status == CheckStatus.STATUS_DOWNLOADED) {
            return;
        }
        // A fully checked group is cleared; a NO or PART group has all its open chapters checked.
        setGroupChecked(group, group.status != CheckStatus.STATUS_YES_CHECK);
        userSelected = true;
        notifyDataSetChanged();
        refreshSelection();
    }

    public void toggleExpand(ChapterGroupItem group) {
        if (group != null) {
            group.expanded = !group.expanded;
            // Rebuilding rows adds or removes the group's chapter rows.
            buildRows();
        }
    }

    public DownloadItem getItem(int position) {
        // Null for a position outside the rows.
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
    }

    public void reload() {
        // Refetches with the last bookId, which replaces the current selection.
        loadChapters(bookId);
    }

    public void startDownload() {
        // This adapter is set as the manager's static listener before the download starts.
        DownloadListManager.sListener = this;
        DownloadListManager.startDownload(bookId, getSelectedChapters());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 for group rows and 1 for chapter rows; onCreateViewHolder picks the layout by it.
        return rows.get(position) instanceof ChapterGroupItem ? 0 : 1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.dlpage_download_group_item : R.layout.dlpage_download_chapter_item;
        // Not attached here; the RecyclerView adds the view itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final DownloadItem item = rows.get(position);
        if (item instanceof ChapterGroupItem) {
            ChapterGroupItem group = (ChapterGroupItem) item;
            // These are the 1-based numbers of the first and last chapter, so the second group
            // shows 51 to 100. A group of one chapter, such as 101 alone, uses the single-chapter
            // title. onCatalog never makes an empty group.
            int first = group.chapters.get(0).index + 1;
            int last = group.chapters.get(group.chapters.size() - 1).index + 1;
            holder.title.setText(first == last
                    ? activity.getString(R.string.novel_download_list_chapter_cell_title, first)
                    : activity.getString(R.string.novel_download_list_interval_cell_duration, first, last));
            holder.arrow.setImageResource(group.expanded ? R.drawable.novel_download_chapter_list_open
                    : R.drawable.novel_download_chapter_list_close);
            // The check icon toggles the selection and the rest of the row expands; listeners are
            // set on every bind because holders are reused.
            holder.check.setOnClickListener(v -> toggleGroup(group));
            holder.itemView.setOnClickListener(v -> toggleExpand(group));
        } else {
            ChapterItem chapter = (ChapterItem) item;
            holder.title.setText(chapter.title);
            // Downloaded is read live from the manager, so the tag can change while the check
            // status set at load stays the same.
            holder.tag.setText(DownloadListManager.isDownloaded(bookId, chapter.cid) ? R.string.dlpage_chapter_downloaded
                    : chapter.payType == 3 || chapter.payType == 10 ? R.string.dlpage_chapter_paid : R.string.dlpage_chapter_free);
            holder.itemView.setOnClickListener(v -> toggleChapter(chapter));
        }
        // Both row kinds share the check icon, drawn from the row's current status.
        holder.check.setImageResource(checkIcon(item.status));
    }

    /**
     * STATUS_NO_CHECK and any status not listed fall to the default icon.
     */
    static int checkIcon(CheckStatus status) {
        switch (status) {
            case STATUS_YES_CHECK:
                return R.drawable.novel_download_chapters_all_select;
            case STATUS_PART_CHECK:
                return R.drawable.novel_download_chapters_part_select;
            case STATUS_DOWNLOADED:
                return R.drawable.novel_download_chapters_all_downloaded;
            case STATUS_CANT_NOT_CHECK:
                return R.drawable.novel_download_chapters_cant_not_select;
            default:
                return R.drawable.novel_download_chapters_not_select;
        }
    }

    /** A row: its check icon and title; a group row also its arrow, a chapter row its tag (paid, free, downloaded). */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView check;
        final TextView title;
        final ImageView arrow;
        final TextView tag;

        Holder(View view) {
            super(view);
            // arrow is used only on group rows and tag only on chapter rows.
            check = view.findViewById(R.id.left_icon);
            title = view.findViewById(R.id.title_content);
            arrow = view.findViewById(R.id.right_icon);
            tag = view.findViewById(R.id.dlpage_chapter_tag);
        }
    }
}
