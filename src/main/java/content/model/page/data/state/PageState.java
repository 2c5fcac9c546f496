/*
 * Plain constants with no fields or behaviour. Adding a state only means adding a name here and
 * handling it wherever states are told apart.
 */
package content.model.page.data.state;

/**
 * What a page of the lite reader's list shows: text, an ad, the operate banner, a recommendation, a
 * loading item, or an error or empty page of a chapter.
 */
public enum PageState {
    Ready, AD, OPERATE_BANNER, BOOKS_RECOMMEND, Empty, Failed_Data, UNSHELVE, CHAPTER_TITLE_HAS_FILTER,
    LOADING_TOP, LOADING_BOTTOM, LOADING_TOP_ERROR, LOADING_BOTTOM_ERROR,
    /** The reader view's thanks page after the book's last page, and its comment page after a chapter's last. */
    BOOK_TAIL_THANKS, CHAPTER_END_COMMENT
}
