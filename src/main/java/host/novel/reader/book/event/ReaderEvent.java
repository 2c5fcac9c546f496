/*
 * Plain constants with no data; the listener tells events apart by identity.
 */
package host.novel.reader.book.event;

/**
 * Reader events reported to the host's event listener.
 */
public enum ReaderEvent {
    EVENT_CLICK_CATALOG_ITEM,
    EVENT_SWITCH_CHAPTER,
    EVENT_CLICK_MENU_ITEM,
    UBC_EVENT_TOOLBAR_SHOW,
    UBC_EVENT_TOOLBAR_MENU_CLICK
}
