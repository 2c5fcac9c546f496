/*
 * A list-style shelf row built in code: a padded vertical column holding the name, state, update
 * info and a "新" mark. onBind fills the column from a ShelfBookRecord or a ShelfGroupItem. The
 * state and update lines hide themselves when their text is empty. The "new" mark and the
 * recommendation check ask ShelfDataCenter by gid. The install state replaces the state line with
 * a processing text until it reaches 3.
 */
package com.baidu.searchbox.novel.shelf.widget.linear;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;
import ixvetro.client.core.feature.shelf.ShelfBookRecord;
import ixvetro.client.core.feature.shelf.group.ShelfGroupItem;
import ixvetro.client.core.feature.shelf.menu.ShelfDataCenter;
import ixvetro.client.core.module.shelfview.card.book.ShelfBookCard;
import ixvetro.core.novel.discovery.shelf.group.ShelfItem;

/** A shelf row of the list: the book's name, its state (download or update) and the "new" mark. */
public class NovelLinearBookShelfItemView extends AbsNovelBookShelfItemView implements ShelfBookCard {
    public final TextView nameView;
    public final TextView stateView;
    public final TextView updateInfoView;
    public final TextView newTagView;
    /**
     * This is the book's progress value, stored on bind or through setProgress and never drawn
     * here.
     */
    public int progress;
    public int installState;

    public NovelLinearBookShelfItemView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // This is 12 dp in pixels, truncated; for example, density 2.0 gives 24 px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);
        nameView = new TextView(context);
        stateView = new TextView(context);
        updateInfoView = new TextView(context);
        newTagView = new TextView(context);
        newTagView.setText("新");
        column.addView(nameView);
        column.addView(stateView);
        column.addView(updateInfoView);
        column.addView(newTagView);
        addView(column);
    }

    @Override
    protected void onBind(ShelfItem item) {
        if (item instanceof ShelfBookRecord) {
            ShelfBookRecord record = (ShelfBookRecord) item;
            nameView.setText(record.bookName);
            setItemState(record.stateText);
            // Update info shows only when the record is flagged as updated; otherwise the line
            // hides.
            setItemUpdateInfo(record.hasUpdate ? record.updateInfo : null);
            progress = record.progress;
            // The "new" mark is read from the data center by gid each time the row is bound.
            newTagView.setVisibility(ShelfDataCenter.getInstance().isNewBook(record.gid) ? VISIBLE : GONE);
        } else if (item instanceof ShelfGroupItem) {
            nameView.setText(((ShelfGroupItem) item).groupName);
            setItemState(null);
            setItemUpdateInfo(null);
            newTagView.setVisibility(GONE);
        }
    }

    public void setItemState(String state) {
        stateView.setText(state);
        // Both null and empty text hide the line, so no blank row takes up space.
        stateView.setVisibility(state == null || state.isEmpty() ? GONE : VISIBLE);
    }

    public void setItemUpdateInfo(String info) {
        updateInfoView.setText(info);
        updateInfoView.setVisibility(info == null || info.isEmpty() ? GONE : VISIBLE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** A finished download's install state: 1 unpacking, 2 indexing, 3 ready. */
    public void updateInstallState(int downloadState, int installState) {
        this.installState = installState;
        // Only state 3 clears the line. Any other value, such as 1, shows the processing text.
        setItemState(installState == 3 ? null : getResources().getString(com.example.novelaarmerge.R.string.novel_processing));
    }

    @Override
    public boolean isRecommend() {
        if (!(item instanceof ShelfBookRecord)) {
            return false;
        }
        // The list is iterated while holding its own lock, so it is read under the same monitor as
        // any code that synchronizes on it.
        synchronized (ShelfDataCenter.getInstance().recommendBooks) {
            for (ShelfBookRecord record : ShelfDataCenter.getInstance().recommendBooks) {
                // Books are matched by gid, not by object identity.
                if (record.gid == ((ShelfBookRecord) item).gid) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void clearNewTag() {
        // Only the view is hidden; the next bind asks the data center again and can show the mark
        // once more.
        newTagView.setVisibility(GONE);
    }
}
