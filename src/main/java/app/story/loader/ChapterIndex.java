/*
 * Holds a book's chapters in an ArrayList in insertion order and finds them by numeric id, by
 * title, or by the numeric suffix of an underscore-separated id. Lookup by id is a binary search,
 * so it only gives right answers when items were added in ascending id order; addItem does not
 * sort. getItem bounds-checks, so the searches get null for a bad index instead of an exception.
 */
package app.story.loader;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 章节索引
 */
public class ChapterIndex {
    // 初始容量为200
    public ArrayList<ChapterItem> items = new ArrayList<ChapterItem>(200);

    /**
     * 根据章节id查找索引
     * @param chapterId 章节id
     * @return id对应的index
     */
    public synchronized int findIndexById(int chapterId) {
        int sz = getSize();
        // 采用二分查找法查找
        int left = 0, right = sz - 1;
        while (left <= right) {
            // Example: with 5 items, left 0 and right 4 give mid 2; if the wanted id is larger,
            // left becomes 3 and the next mid is 3.
            final int mid = (right + left) / 2;
            ChapterItem obj = getItem(mid);
            // A null slot ends the search with -1, since there is no id to choose a direction
            // from.
            if (obj == null)
                return -1;
            final int middle = obj.id;
            if (middle == chapterId)
                return mid;
            if (chapterId < middle)
                right = mid - 1;
            else
                left = mid + 1;
        }
        return -1;
    }

    /**
     * 根据章节标题查找索引
     * @param chapterTitle 章节标题
     * @return 标题对应的index
     */
    public synchronized int indexOfName(String chapterTitle) {
        int sz = getSize();
        // A non-empty title is trimmed and compared with each item's trimmed title; a null title
        // matches nothing because equals(null) is false.
        if (!TextUtils.isEmpty(chapterTitle))
            chapterTitle = chapterTitle.trim();
        for (int index = 0; index < sz; ++index) {
            ChapterItem item = items.get(index);
            if ((item != null) && item.title.trim().equals(chapterTitle)) {
                return index;
            }
        }
        return -1;
    }

    public int findIndexBySuffix(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return -1;
        }
        // Example: "book_42" splits into ["book", "42"] and searches id 42; an id with no
        // underscore returns -1, and a non-numeric suffix is caught and returns -1.
        String[] strArr = chapterId.split("_");
        if (strArr == null || strArr.length <= 1) {
            return -1;
        }
        String str = strArr[strArr.length - 1];
        try {
            return findIndexById(Integer.parseInt(str));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 清空
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * 添加item
     * @param item 章节item
     */
    public synchronized void addItem(ChapterItem item) {
        items.add(item);
    }

    public synchronized int getSize() {
        return items.size();
    }

    public synchronized ChapterItem getItem(int index) {
        return ((index < 0) || (index >= getSize())) ? null : items.get(index);
    }
}
