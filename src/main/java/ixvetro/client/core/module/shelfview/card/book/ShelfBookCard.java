package ixvetro.client.core.module.shelfview.card.book;

/** A shelf row that shows a book. */
public interface ShelfBookCard {
    /** The row shows a book the shelf recommended. */
    boolean isRecommend();

    /** Takes the row's "new" mark away. */
    void clearNewTag();
}
